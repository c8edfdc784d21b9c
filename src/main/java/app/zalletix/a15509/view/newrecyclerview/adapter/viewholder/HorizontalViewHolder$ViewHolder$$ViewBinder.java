/*
 * Attaches a goods ViewHolder to its item layout. bind finds each of the nine required views by
 * id, casts it to its field's type and assigns it, then sends clicks on the left_slide_goods_ll
 * container to onViewClicked through a debouncing listener. unbind nulls all nine fields but
 * leaves that listener in place.
 */
package app.zalletix.a15509.view.newrecyclerview.adapter.viewholder;

import android.view.View;

import app.zalletix.a15509.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class HorizontalViewHolder$ViewHolder$$ViewBinder<T extends HorizontalViewHolder.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.goods_pic, "field 'goodsPic'");
    target.goodsPic = finder.castView(view, R.id.goods_pic, "field 'goodsPic'");
    view = finder.findRequiredView(source, R.id.goods_attribute, "field 'goodsAttribute'");
    target.goodsAttribute = finder.castView(view, R.id.goods_attribute, "field 'goodsAttribute'");
    view = finder.findRequiredView(source, R.id.goods_state, "field 'goodsState'");
    target.goodsState = finder.castView(view, R.id.goods_state, "field 'goodsState'");
    view = finder.findRequiredView(source, R.id.discount, "field 'discount'");
    target.discount = finder.castView(view, R.id.discount, "field 'discount'");
    // The is_pre_sale view goes into the field isPreDale, and the label text uses that field name
    // as it stands.
    view = finder.findRequiredView(source, R.id.is_pre_sale, "field 'isPreDale'");
    target.isPreDale = finder.castView(view, R.id.is_pre_sale, "field 'isPreDale'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.member_price, "field 'memberPrice'");
    target.memberPrice = finder.castView(view, R.id.member_price, "field 'memberPrice'");
    view = finder.findRequiredView(source, R.id.price, "field 'price'");
    target.price = finder.castView(view, R.id.price, "field 'price'");
    // Only the outer container gets a click handler, so taps on the picture or prices inside it
    // reach onViewClicked unless a child view consumes them.
    view = finder.findRequiredView(source, R.id.left_slide_goods_ll, "field 'leftSlideGoodsLl' and method 'onViewClicked'");
    target.leftSlideGoodsLl = finder.castView(view, R.id.left_slide_goods_ll, "field 'leftSlideGoodsLl'");
    // The debouncing listener ignores repeated clicks in quick succession, so one fast double tap
    // opens the detail screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override public void unbind(T target) {
    target.goodsPic = null;
    target.goodsAttribute = null;
    target.goodsState = null;
    target.discount = null;
    target.isPreDale = null;
    target.title = null;
    target.memberPrice = null;
    target.price = null;
    target.leftSlideGoodsLl = null;
  }
}
