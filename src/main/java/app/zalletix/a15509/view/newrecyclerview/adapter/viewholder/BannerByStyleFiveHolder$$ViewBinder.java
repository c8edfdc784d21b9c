/*
 * Binds the holder's grid field to the view with id gridview inside the source view, failing if
 * that view is absent, and clears the field again on unbind.
 */
package app.zalletix.a15509.view.newrecyclerview.adapter.viewholder;

import android.view.View;

import app.zalletix.a15509.R;

import butterknife.ButterKnife;

import com.sylarix.androidframe.customView.ExactlyGridView;

public class BannerByStyleFiveHolder$$ViewBinder<T extends BannerByStyleFiveHolder> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gridview, "field 'bannerGridView'");
    // castView converts the found view to the field's declared grid type.
    target.bannerGridView = finder.castView(view, R.id.gridview, "field 'bannerGridView'");
  }

  @Override public void unbind(T target) {
    target.bannerGridView = null;
  }
}
