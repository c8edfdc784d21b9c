/*
 * Copies the activity's layout views into its view fields and clears them again. bind looks up
 * each id in source through the finder, casts the view to the field's declared type and writes it
 * straight into the target. That direct write works because the activity's bound fields have no
 * access modifier and sit in the same package. unbind nulls those same fields, and the activity
 * reaches it through ButterKnife.unbind in onDestroy.
 */
package app.zalletix.a15509.view.coupon;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zalletix.a15509.R;

import butterknife.ButterKnife;

/**
 * T is bounded by the activity type, so bind and unbind can assign its fields without any casts of
 * the target.
 */
public class VoucherDetailNewActivity$$ViewBinder<T extends app.zalletix.a15509.view.coupon.VoucherDetailNewActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * The quoted field names are used only in the finder's error messages. findRequiredView fails
     * rather than returning a missing view, so every id listed here must exist in the inflated
     * layout.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each step finds a view and then casts it. castView raises a descriptive error if the
        // view in the layout is not of the field's type, for example if coupon_value were not a
        // TextView.
        view = finder.findRequiredView(source, R.id.voucher_explain, "field 'mVoucherExplain'");
        target.mVoucherExplain = finder.castView(view, R.id.voucher_explain, "field 'mVoucherExplain'");
        view = finder.findRequiredView(source, R.id.coupon_value, "field 'mCouponValueTv'");
        target.mCouponValueTv = finder.castView(view, R.id.coupon_value, "field 'mCouponValueTv'");
        view = finder.findRequiredView(source, R.id.head_image_iv, "field 'mHeadImageIv'");
        target.mHeadImageIv = finder.castView(view, R.id.head_image_iv, "field 'mHeadImageIv'");
        view = finder.findRequiredView(source, R.id.ibt_back, "field 'mBackBtn'");
        target.mBackBtn = finder.castView(view, R.id.ibt_back, "field 'mBackBtn'");
        // mTopBarLine is declared as a plain View, so the found view is assigned without a cast
        // step.
        view = finder.findRequiredView(source, R.id.solid_line, "field 'mTopBarLine'");
        target.mTopBarLine = view;
        view = finder.findRequiredView(source, R.id.qr_code_iv, "field 'mQrCodeIv'");
        target.mQrCodeIv = finder.castView(view, R.id.qr_code_iv, "field 'mQrCodeIv'");
        view = finder.findRequiredView(source, R.id.useCouponTerminalTips, "field 'mUseCouponTerminalTipsTv'");
        target.mUseCouponTerminalTipsTv = finder.castView(view, R.id.useCouponTerminalTips, "field 'mUseCouponTerminalTipsTv'");
        view = finder.findRequiredView(source, R.id.coupon_code, "field 'mCouponCodeTv'");
        target.mCouponCodeTv = finder.castView(view, R.id.coupon_code, "field 'mCouponCodeTv'");
        view = finder.findRequiredView(source, R.id.limit_time, "field 'mLimitTimeTv'");
        target.mLimitTimeTv = finder.castView(view, R.id.limit_time, "field 'mLimitTimeTv'");
        view = finder.findRequiredView(source, R.id.coupon_from, "field 'mCouponFromTv'");
        target.mCouponFromTv = finder.castView(view, R.id.coupon_from, "field 'mCouponFromTv'");
        view = finder.findRequiredView(source, R.id.limit_range, "field 'mLimitRangeTv'");
        target.mLimitRangeTv = finder.castView(view, R.id.limit_range, "field 'mLimitRangeTv'");
        view = finder.findRequiredView(source, R.id.distance_tv, "field 'mDistanceTv'");
        target.mDistanceTv = finder.castView(view, R.id.distance_tv, "field 'mDistanceTv'");
        view = finder.findRequiredView(source, R.id.ramark_tv, "field 'mRemarkTv'");
        target.mRemarkTv = finder.castView(view, R.id.ramark_tv, "field 'mRemarkTv'");
        view = finder.findRequiredView(source, R.id.ramark_label, "field 'mRemarkLabelTv'");
        target.mRemarkLabelTv = finder.castView(view, R.id.ramark_label, "field 'mRemarkLabelTv'");
        view = finder.findRequiredView(source, R.id.receive_info_rl, "field 'mReceiveInfoRl'");
        target.mReceiveInfoRl = finder.castView(view, R.id.receive_info_rl, "field 'mReceiveInfoRl'");
        view = finder.findRequiredView(source, R.id.receive_info, "field 'mReceiveInfoTv'");
        target.mReceiveInfoTv = finder.castView(view, R.id.receive_info, "field 'mReceiveInfoTv'");
        view = finder.findRequiredView(source, R.id.limit_range_right_arrow_iv, "field 'mLimitRangeRightArrow'");
        target.mLimitRangeRightArrow = finder.castView(view, R.id.limit_range_right_arrow_iv, "field 'mLimitRangeRightArrow'");
        view = finder.findRequiredView(source, R.id.receive_info_right_arrow, "field 'mReceiveInfoRightArrow'");
        target.mReceiveInfoRightArrow = finder.castView(view, R.id.receive_info_right_arrow, "field 'mReceiveInfoRightArrow'");
        view = finder.findRequiredView(source, R.id.limit_store_rl, "field 'mLimitStoreRl'");
        target.mLimitStoreRl = finder.castView(view, R.id.limit_store_rl, "field 'mLimitStoreRl'");
        view = finder.findRequiredView(source, R.id.voucher_detail_btn_ll, "field 'mCouponDetailBtnLl'");
        target.mCouponDetailBtnLl = finder.castView(view, R.id.voucher_detail_btn_ll, "field 'mCouponDetailBtnLl'");
        view = finder.findRequiredView(source, R.id.can_use_deposit_tips_tv, "field 'mCanUserDepositTipsTv'");
        target.mCanUserDepositTipsTv = finder.castView(view, R.id.can_use_deposit_tips_tv, "field 'mCanUserDepositTipsTv'");
    }

    /**
     * Clears the 21 fields that bind set, in the same order. Any use of these views after
     * onDestroy therefore meets null rather than a stale view.
     */
    @Override public void unbind(T target) {
        target.mVoucherExplain = null;
        target.mCouponValueTv = null;
        target.mHeadImageIv = null;
        target.mBackBtn = null;
        target.mTopBarLine = null;
        target.mQrCodeIv = null;
        target.mUseCouponTerminalTipsTv = null;
        target.mCouponCodeTv = null;
        target.mLimitTimeTv = null;
        target.mCouponFromTv = null;
        target.mLimitRangeTv = null;
        target.mDistanceTv = null;
        target.mRemarkTv = null;
        target.mRemarkLabelTv = null;
        target.mReceiveInfoRl = null;
        target.mReceiveInfoTv = null;
        target.mLimitRangeRightArrow = null;
        target.mReceiveInfoRightArrow = null;
        target.mLimitStoreRl = null;
        target.mCouponDetailBtnLl = null;
        target.mCanUserDepositTipsTv = null;
    }
}
