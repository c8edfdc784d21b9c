/*
 * Wires the four view fields of GridViewHolder to their views in a bound layout and clears them
 * again: bind looks up each id under source and casts it into the matching field, and unbind nulls
 * the same four fields so the holder no longer references those views.
 */
package app.zalletix.a15509.view.newrecyclerview.adapter.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zalletix.a15509.R;

import butterknife.ButterKnife;

import com.sylarix.androidframe.customView.ExactlyGridView;

public class GridViewHolder$$ViewBinder<T extends GridViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from source, and the quoted field name is used
    // in that error message.
    view = finder.findRequiredView(source, R.id.goods_more, "field 'goodsMoreTv'");
    target.goodsMoreTv = finder.castView(view, R.id.goods_more, "field 'goodsMoreTv'");
    view = finder.findRequiredView(source, R.id.multitude_goods_grid_view, "field 'multitudeGoodsGv'");
    target.multitudeGoodsGv = finder.castView(view, R.id.multitude_goods_grid_view, "field 'multitudeGoodsGv'");
    view = finder.findRequiredView(source, R.id.modular_title_ll, "field 'modularTitleLL'");
    target.modularTitleLL = finder.castView(view, R.id.modular_title_ll, "field 'modularTitleLL'");
    view = finder.findRequiredView(source, R.id.modular_title, "field 'modularTitle'");
    target.modularTitle = finder.castView(view, R.id.modular_title, "field 'modularTitle'");
  }

  @Override public void unbind(T target) {
    target.goodsMoreTv = null;
    target.multitudeGoodsGv = null;
    target.modularTitleLL = null;
    target.modularTitle = null;
  }
}
