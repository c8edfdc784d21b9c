/*
 * Assigns the single image view with the unknown-type id to UnknowTypeHolder's field on bind,
 * failing if the layout lacks it, and clears the field on unbind.
 */
package app.zalletix.a15509.view.newrecyclerview.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;

import app.zalletix.a15509.R;

import butterknife.ButterKnife;

public class UnknowTypeHolder$$ViewBinder<T extends UnknowTypeHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.unKnowView = finder.castView((View) finder.findRequiredView(source, R.id.un_know_type_iv, "field 'unKnowView'"), R.id.un_know_type_iv, "field 'unKnowView'");
    }

    @Override public void unbind(T target) {
        target.unKnowView = null;
    }
}
