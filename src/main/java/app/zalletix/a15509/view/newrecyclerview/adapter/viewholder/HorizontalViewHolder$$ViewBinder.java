/*
 * Wires a HorizontalViewHolder to its layout: bind looks up each required view by id in the
 * source, casts it to the field's type and stores it on the target. unbind sets those five fields
 * back to null so the holder no longer refers to the views.
 */
package app.zalletix.a15509.view.newrecyclerview.adapter.viewholder;

import android.view.View;

import app.zalletix.a15509.R;

import butterknife.ButterKnife;

public class HorizontalViewHolder$$ViewBinder<T extends HorizontalViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is not in the layout, and the quoted text names the field
    // in that error. castView likewise fails if the view is not of the field's type.
    view = finder.findRequiredView(source, R.id.modular_title_ll, "field 'titleLl'");
    target.titleLl = finder.castView(view, R.id.modular_title_ll, "field 'titleLl'");
    view = finder.findRequiredView(source, R.id.modular_title, "field 'modularTitle'");
    target.modularTitle = finder.castView(view, R.id.modular_title, "field 'modularTitle'");
    view = finder.findRequiredView(source, R.id.ad_image_view, "field 'adIv'");
    target.adIv = finder.castView(view, R.id.ad_image_view, "field 'adIv'");
    view = finder.findRequiredView(source, R.id.ad_image_rl, "field 'adRl'");
    target.adRl = finder.castView(view, R.id.ad_image_rl, "field 'adRl'");
    view = finder.findRequiredView(source, R.id.recy, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recy, "field 'recyclerView'");
  }

  @Override public void unbind(T target) {
    target.titleLl = null;
    target.modularTitle = null;
    target.adIv = null;
    target.adRl = null;
    target.recyclerView = null;
  }
}
