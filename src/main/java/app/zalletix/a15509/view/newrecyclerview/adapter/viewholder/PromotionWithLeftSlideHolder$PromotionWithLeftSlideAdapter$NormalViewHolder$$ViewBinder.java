/*
 * Fills the nine views of one product card in the horizontal promotion list. bind finds each view
 * by id in the source through ButterKnife's Finder and casts it into the NormalViewHolder field
 * that bindNormalHolder later fills, and unbind nulls the same nine fields. The cast takes its
 * type from the field, so each id must name a view of that field's type.
 */
package app.zalletix.a15509.view.newrecyclerview.adapter.viewholder;

import android.view.View;

import app.zalletix.a15509.R;

import butterknife.ButterKnife;

public class PromotionWithLeftSlideHolder$PromotionWithLeftSlideAdapter$NormalViewHolder$$ViewBinder<T extends PromotionWithLeftSlideHolder.PromotionWithLeftSlideAdapter.NormalViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.goods_pic, "field 'goodsPicIv'");
    target.goodsPicIv = finder.castView(view, R.id.goods_pic, "field 'goodsPicIv'");
    view = finder.findRequiredView(source, R.id.title, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.title, "field 'titleTv'");
    // memberPriceTv is read from the member_price_2 id, so the field name and the id differ; a
    // layout change to that id has to be matched in the @Bind annotation on the field.
    view = finder.findRequiredView(source, R.id.member_price_2, "field 'memberPriceTv'");
    target.memberPriceTv = finder.castView(view, R.id.member_price_2, "field 'memberPriceTv'");
    view = finder.findRequiredView(source, R.id.price, "field 'priceTv'");
    target.priceTv = finder.castView(view, R.id.price, "field 'priceTv'");
    view = finder.findRequiredView(source, R.id.discount, "field 'discountTV'");
    target.discountTV = finder.castView(view, R.id.discount, "field 'discountTV'");
    view = finder.findRequiredView(source, R.id.goods_state, "field 'goodsState'");
    target.goodsState = finder.castView(view, R.id.goods_state, "field 'goodsState'");
    view = finder.findRequiredView(source, R.id.is_pre_sale, "field 'preSaleTv'");
    target.preSaleTv = finder.castView(view, R.id.is_pre_sale, "field 'preSaleTv'");
    view = finder.findRequiredView(source, R.id.goods_attribute, "field 'goodsAttributeIv'");
    target.goodsAttributeIv = finder.castView(view, R.id.goods_attribute, "field 'goodsAttributeIv'");
    view = finder.findRequiredView(source, R.id.left_slide_goods_ll, "field 'leftSlideGoodsLl'");
    target.leftSlideGoodsLl = finder.castView(view, R.id.left_slide_goods_ll, "field 'leftSlideGoodsLl'");
  }

  @Override
  public void unbind(T target) {
    // Clears all nine card fields, so a recycled or discarded card holds no view references once
    // unbound.
    target.goodsPicIv = null;
    target.titleTv = null;
    target.memberPriceTv = null;
    target.priceTv = null;
    target.discountTV = null;
    target.goodsState = null;
    target.preSaleTv = null;
    target.goodsAttributeIv = null;
    target.leftSlideGoodsLl = null;
  }
}
