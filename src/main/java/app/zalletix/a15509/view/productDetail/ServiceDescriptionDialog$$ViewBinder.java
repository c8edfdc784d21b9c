/*
 * Connects the dialog's fields and click handlers to the views of its inflated layout. bind looks
 * up each view by id in source through the finder, casts it to the field's type and stores it on
 * the target. Three rows and the done button also get click listeners that forward to the target's
 * onClick methods. unbind clears the same sixteen fields, and bind has to run before the target
 * touches any of them.
 */
package app.zalletix.a15509.view.productDetail;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zalletix.a15509.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

/**
 * T may be ServiceDescriptionDialog or a subclass; the fields are assigned directly, so they must
 * stay visible from this package.
 */
public class ServiceDescriptionDialog$$ViewBinder<T extends app.zalletix.a15509.view.productDetail.ServiceDescriptionDialog> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when no view with this id exists, so
    // every id here must be present in the layout the target was inflated with.
    view = finder.findRequiredView(source, R.id.discount_label_description_tv, "field 'discountLabelDescriptionTv'");
    // castView casts to the type of the field being assigned, here a TextView; a view of another
    // type fails at this point instead of later.
    target.discountLabelDescriptionTv = finder.castView(view, R.id.discount_label_description_tv, "field 'discountLabelDescriptionTv'");
    view = finder.findRequiredView(source, R.id.dialog_discount_info_rl, "field 'dialogDiscountInfoRl'");
    target.dialogDiscountInfoRl = finder.castView(view, R.id.dialog_discount_info_rl, "field 'dialogDiscountInfoRl'");
    view = finder.findRequiredView(source, R.id.full_free_label_description_tv, "field 'fullFreeLabelDescriptionTv'");
    target.fullFreeLabelDescriptionTv = finder.castView(view, R.id.full_free_label_description_tv, "field 'fullFreeLabelDescriptionTv'");
    view = finder.findRequiredView(source, R.id.full_seller_remark_tv, "field 'fullSellerRemarkTv'");
    target.fullSellerRemarkTv = finder.castView(view, R.id.full_seller_remark_tv, "field 'fullSellerRemarkTv'");
    view = finder.findRequiredView(source, R.id.full_right_iv, "field 'fullRightIv'");
    target.fullRightIv = finder.castView(view, R.id.full_right_iv, "field 'fullRightIv'");
    // The description names both the field and the click method because this single lookup serves
    // both.
    view = finder.findRequiredView(source, R.id.dialog_full_free_info_rl, "field 'dialogFullFreeInfoRl' and method 'onClick'");
    target.dialogFullFreeInfoRl = finder.castView(view, R.id.dialog_full_free_info_rl, "field 'dialogFullFreeInfoRl'");
    // Attaching a listener also makes the row clickable; setProDetailBean turns that off again for
    // rows without regions, so it must run after this.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View clickedView) {
          target.onClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.sales_free_label_description_tv, "field 'salesFreeLabelDescriptionTv'");
    target.salesFreeLabelDescriptionTv = finder.castView(view, R.id.sales_free_label_description_tv, "field 'salesFreeLabelDescriptionTv'");
    view = finder.findRequiredView(source, R.id.sales_seller_remark_tv, "field 'salesSellerRemarkTv'");
    target.salesSellerRemarkTv = finder.castView(view, R.id.sales_seller_remark_tv, "field 'salesSellerRemarkTv'");
    view = finder.findRequiredView(source, R.id.sales_right_iv, "field 'salesRightIv'");
    target.salesRightIv = finder.castView(view, R.id.sales_right_iv, "field 'salesRightIv'");
    view = finder.findRequiredView(source, R.id.dialog_sales_free_info_rl, "field 'dialogSalesFreeInfoRl' and method 'onClick'");
    target.dialogSalesFreeInfoRl = finder.castView(view, R.id.dialog_sales_free_info_rl, "field 'dialogSalesFreeInfoRl'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View clickedView) {
          target.onClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.coupon_label_description_tv, "field 'couponLabelDescriptionTv'");
    target.couponLabelDescriptionTv = finder.castView(view, R.id.coupon_label_description_tv, "field 'couponLabelDescriptionTv'");
    view = finder.findRequiredView(source, R.id.dialog_coupon_info_rl, "field 'dialogCouponInfoRl'");
    target.dialogCouponInfoRl = finder.castView(view, R.id.dialog_coupon_info_rl, "field 'dialogCouponInfoRl'");
    view = finder.findRequiredView(source, R.id.pro_dis_label_tv, "field 'proDisLabelTv'");
    target.proDisLabelTv = finder.castView(view, R.id.pro_dis_label_tv, "field 'proDisLabelTv'");
    view = finder.findRequiredView(source, R.id.full_cut_label_tv, "field 'fullCutLabelTv'");
    target.fullCutLabelTv = finder.castView(view, R.id.full_cut_label_tv, "field 'fullCutLabelTv'");
    view = finder.findRequiredView(source, R.id.full_cut_label_description_tv, "field 'fullCutLabelDescriptionTv'");
    target.fullCutLabelDescriptionTv = finder.castView(view, R.id.full_cut_label_description_tv, "field 'fullCutLabelDescriptionTv'");
    view = finder.findRequiredView(source, R.id.dialog_full_cut_label_rl, "field 'dialogFullCutLabelRl' and method 'onClick'");
    target.dialogFullCutLabelRl = finder.castView(view, R.id.dialog_full_cut_label_rl, "field 'dialogFullCutLabelRl'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View clickedView) {
          // Unlike the other rows, the full-cut row calls the no-argument onClick, which opens the
          // promotion page directly instead of going through the id switch.
          target.onClick();
        }
      });
    // The done button is looked up only to attach its listener; it has no field, so unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.dialog_done_tv, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View clickedView) {
          target.onClick(clickedView);
        }
      });
  }

  /**
   * Only field references are cleared here; the listeners attached in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.discountLabelDescriptionTv = null;
    target.dialogDiscountInfoRl = null;
    target.fullFreeLabelDescriptionTv = null;
    target.fullSellerRemarkTv = null;
    target.fullRightIv = null;
    target.dialogFullFreeInfoRl = null;
    target.salesFreeLabelDescriptionTv = null;
    target.salesSellerRemarkTv = null;
    target.salesRightIv = null;
    target.dialogSalesFreeInfoRl = null;
    target.couponLabelDescriptionTv = null;
    target.dialogCouponInfoRl = null;
    target.proDisLabelTv = null;
    target.fullCutLabelTv = null;
    target.fullCutLabelDescriptionTv = null;
    target.dialogFullCutLabelRl = null;
  }
}
