/*
 * Binds fourteen views from the product-detail layout to fields of the target activity, and gives
 * a fifteenth view a click handler that calls the target's onClick(). Each field is looked up with
 * findRequiredView and then cast to the field's declared type, so a missing id or a view of the
 * wrong type fails during bind rather than later. unbind nulls the same fourteen fields.
 */
package app.zalletix.a15509.view.productDetail;

import android.view.View;

import app.zalletix.a15509.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class ProDetailActivity$$ViewBinder<T extends ProDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for every lookup; the description string names the field or method that a failed
    // lookup was meant for.
    View view;
    view = finder.findRequiredView(source, R.id.get_pro_coupon_rl, "field 'getProCouponRl'");
    target.getProCouponRl = finder.castView(view, R.id.get_pro_coupon_rl, "field 'getProCouponRl'");
    view = finder.findRequiredView(source, R.id.top_pro_coupon_ll, "field 'proCouponLl'");
    target.proCouponLl = finder.castView(view, R.id.top_pro_coupon_ll, "field 'proCouponLl'");
    view = finder.findRequiredView(source, R.id.product_label_info_ll, "field 'productLabelInfoLl'");
    target.productLabelInfoLl = finder.castView(view, R.id.product_label_info_ll, "field 'productLabelInfoLl'");
    view = finder.findRequiredView(source, R.id.multi_line_product_label, "field 'multiLineProductLabel'");
    target.multiLineProductLabel = finder.castView(view, R.id.multi_line_product_label, "field 'multiLineProductLabel'");
    view = finder.findRequiredView(source, R.id.promotion_label_info_view, "field 'promotionLabelInfoView'");
    target.promotionLabelInfoView = finder.castView(view, R.id.promotion_label_info_view, "field 'promotionLabelInfoView'");
    view = finder.findRequiredView(source, R.id.product_provide_tv, "field 'productProvideTv'");
    target.productProvideTv = finder.castView(view, R.id.product_provide_tv, "field 'productProvideTv'");
    view = finder.findRequiredView(source, R.id.product_supplier_rl, "field 'productSupplierRl'");
    target.productSupplierRl = finder.castView(view, R.id.product_supplier_rl, "field 'productSupplierRl'");
    view = finder.findRequiredView(source, R.id.promotion_explain_rl, "field 'promotionExplainRl'");
    target.promotionExplainRl = finder.castView(view, R.id.promotion_explain_rl, "field 'promotionExplainRl'");
    view = finder.findRequiredView(source, R.id.supplier_icon, "field 'supplierIcon'");
    target.supplierIcon = finder.castView(view, R.id.supplier_icon, "field 'supplierIcon'");
    view = finder.findRequiredView(source, R.id.iv_group_border_line, "field 'groupBorderLineIv'");
    target.groupBorderLineIv = finder.castView(view, R.id.iv_group_border_line, "field 'groupBorderLineIv'");
    view = finder.findRequiredView(source, R.id.coupon_label_main_ll, "field 'couponLabelMainLl'");
    target.couponLabelMainLl = finder.castView(view, R.id.coupon_label_main_ll, "field 'couponLabelMainLl'");
    view = finder.findRequiredView(source, R.id.group_limit_tips_tv, "field 'groupLimitTipsTv'");
    target.groupLimitTipsTv = finder.castView(view, R.id.group_limit_tips_tv, "field 'groupLimitTipsTv'");
    view = finder.findRequiredView(source, R.id.pro_detail_live_content_ll, "field 'proDetailLiveContentLl'");
    target.proDetailLiveContentLl = finder.castView(view, R.id.pro_detail_live_content_ll, "field 'proDetailLiveContentLl'");
    view = finder.findRequiredView(source, R.id.pro_detail_live_ui_ll, "field 'proDetailLiveUiLl'");
    target.proDetailLiveUiLl = finder.castView(view, R.id.pro_detail_live_ui_ll, "field 'proDetailLiveUiLl'");
    // The coupon trigger is looked up only to attach a listener and is not stored in a field,
    // which is why unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.to_get_coupon_tv, "method 'onClick'");
    // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so a double
    // tap runs the target's handler once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          // The target's handler takes no View argument, so the tapped view is not passed on.
          target.onClick();
        }
      });
  }

  /**
   * Clears exactly the fields set in bind. The click listener stays on its view and still holds
   * the target until that view is released.
   */
  @Override
  public void unbind(T target) {
    target.getProCouponRl = null;
    target.proCouponLl = null;
    target.productLabelInfoLl = null;
    target.multiLineProductLabel = null;
    target.promotionLabelInfoView = null;
    target.productProvideTv = null;
    target.productSupplierRl = null;
    target.promotionExplainRl = null;
    target.supplierIcon = null;
    target.groupBorderLineIv = null;
    target.couponLabelMainLl = null;
    target.groupLimitTipsTv = null;
    target.proDetailLiveContentLl = null;
    target.proDetailLiveUiLl = null;
  }
}
