/*
 * Binds the list view with id fragment_map_lv into MapsFragment's mapValueLv field, and clears
 * that field again on unbind.
 */
package app.zalletix.a15509.view.found;

import android.view.View;
import android.widget.ListView;

import app.zalletix.a15509.R;

import butterknife.ButterKnife;

public class MapsFragment$$ViewBinder<T extends MapsFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted field description when the layout lacks this id,
        // so the field is never left silently null.
        view = finder.findRequiredView(source, R.id.fragment_map_lv, "field 'mapValueLv'");
        target.mapValueLv = finder.castView(view, R.id.fragment_map_lv, "field 'mapValueLv'");
    }

    /**
     * Nulling the field drops the fragment's reference to the destroyed views.
     */
    @Override public void unbind(T target) {
        target.mapValueLv = null;
    }
}
