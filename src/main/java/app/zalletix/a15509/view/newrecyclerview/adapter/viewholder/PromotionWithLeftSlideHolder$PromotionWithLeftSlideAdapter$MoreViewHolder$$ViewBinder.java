/*
 * Looks up the layout_main view of a MoreViewHolder by id through ButterKnife's Finder and casts
 * it into that field; unbind sets the field back to null.
 */
package app.zalletix.a15509.view.newrecyclerview.adapter.viewholder;

import android.view.View;

import app.zalletix.a15509.R;

import butterknife.ButterKnife;

public class PromotionWithLeftSlideHolder$PromotionWithLeftSlideAdapter$MoreViewHolder$$ViewBinder<T extends PromotionWithLeftSlideHolder.PromotionWithLeftSlideAdapter.MoreViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // This is a required lookup, so the more tile's layout must contain layout_main.
    view = finder.findRequiredView(source, R.id.layout_main, "field 'layout_main'");
    target.layout_main = finder.castView(view, R.id.layout_main, "field 'layout_main'");
  }

  @Override
  public void unbind(T target) {
    target.layout_main = null;
  }
}
