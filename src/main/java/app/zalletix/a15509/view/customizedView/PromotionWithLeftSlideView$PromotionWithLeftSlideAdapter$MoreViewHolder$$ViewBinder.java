/*
 * Connects a more-tile holder to its layout: bind finds layout_main in source, failing if that id
 * is absent, and casts it into the holder's field, and unbind sets that field back to null.
 */
package app.zalletix.a15509.view.customizedView;

import android.view.View;
import android.widget.LinearLayout;

import app.zalletix.a15509.R;

import butterknife.ButterKnife;

public class PromotionWithLeftSlideView$PromotionWithLeftSlideAdapter$MoreViewHolder$$ViewBinder<T extends PromotionWithLeftSlideView.PromotionWithLeftSlideAdapter.MoreViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_main, "field 'layout_main'");
    target.layout_main = finder.castView(view, R.id.layout_main, "field 'layout_main'");
  }

  @Override
  public void unbind(T target) {
    target.layout_main = null;
  }
}
