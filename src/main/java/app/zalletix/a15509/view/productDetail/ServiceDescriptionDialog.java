/*
 * Bottom sheet that lists a product's service terms in four rows: a full-cut promotion, two
 * free-shipping rows driven by separate flags, and coupons. The owner builds it with an Activity
 * and then passes the product to setProDetailBean, which shows or hides each row and fills its
 * text; the bean is kept for the click handlers. Tapping a free-shipping row opens a shared region
 * dialog with the bean's region list, tapping the full-cut row opens the promotion page, and the
 * done button closes the sheet. setProDetailBean must be called before any row is tapped, because
 * the handlers read the stored bean.
 */
package app.zalletix.a15509.view.productDetail;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.center.Navigator;
import app.zalletix.a15509.model.javabean.productDetail.ProDetailBean;
import app.zalletix.a15509.model.javabean.productDetail.ProDetailCouponBean;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sylarix.androidframe.common.text.StringUtils2;
import com.sylarix.module.widget.BaseDialog;

public class ServiceDescriptionDialog extends BaseDialog {
    @Bind(R.id.discount_label_description_tv)
    TextView discountLabelDescriptionTv;
    @Bind(R.id.dialog_discount_info_rl)
    RelativeLayout dialogDiscountInfoRl;
    @Bind(R.id.full_free_label_description_tv)
    TextView fullFreeLabelDescriptionTv;
    @Bind(R.id.full_seller_remark_tv)
    TextView fullSellerRemarkTv;
    @Bind(R.id.full_right_iv)
    ImageView fullRightIv;
    @Bind(R.id.dialog_full_free_info_rl)
    RelativeLayout dialogFullFreeInfoRl;
    @Bind(R.id.sales_free_label_description_tv)
    TextView salesFreeLabelDescriptionTv;
    @Bind(R.id.sales_seller_remark_tv)
    TextView salesSellerRemarkTv;
    @Bind(R.id.sales_right_iv)
    ImageView salesRightIv;
    @Bind(R.id.dialog_sales_free_info_rl)
    RelativeLayout dialogSalesFreeInfoRl;
    @Bind(R.id.coupon_label_description_tv)
    TextView couponLabelDescriptionTv;
    @Bind(R.id.dialog_coupon_info_rl)
    RelativeLayout dialogCouponInfoRl;
    @Bind(R.id.pro_dis_label_tv)
    TextView proDisLabelTv;
    @Bind(R.id.full_cut_label_tv)
    TextView fullCutLabelTv;
    @Bind(R.id.full_cut_label_description_tv)
    TextView fullCutLabelDescriptionTv;
    @Bind(R.id.dialog_full_cut_label_rl)
    RelativeLayout dialogFullCutLabelRl;

    /**
     * Set by setProDetailBean and read by both click paths; null until then.
     */
    private ProDetailBean proDetailBean;
    /**
     * Created on the first tap of a free-shipping row that has regions, then reused for later
     * taps.
     */
    private ProFreeShippingRegionDiaolog proFreeShippingRegionDiaolog;

    public ServiceDescriptionDialog(Activity context) {
        super(context, R.layout.dialog_product_service_desc, R.style.dialog_common);
        // Anchors the window at the bottom of the screen at full width, with its height fitting
        // the content.
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams
                .WRAP_CONTENT);
        // Binding here, before init runs, means the fields exist before setProDetailBean can be
        // called.
        ButterKnife.bind(this);
        // This context is what the region dialog and the promotion navigation receive.
        this.context = context;
        init();
    }

    public void setProDetailBean(ProDetailBean proDetailBean) {
        this.proDetailBean = proDetailBean;
        // Only a flag of exactly 1 shows the row; any other value hides it. The two free-shipping
        // flags below follow the same rule.
        if (proDetailBean.getIsFullReduce() == 1) {
            dialogFullCutLabelRl.setVisibility(View.VISIBLE);
            fullCutLabelTv.setText(proDetailBean.getFullReduceName());
            // An empty tips array leaves the description text as it was laid out.
            if (proDetailBean.getFullReduceTipsList().length != 0) {
                StringBuilder builder = new StringBuilder();
                for (String tip : proDetailBean.getFullReduceTipsList()) {
                    builder.append(tip).append(";");
                }
                // Tips are joined with ";" and the trailing separator is cut off, e.g. tips "A"
                // and "B" build "A;B;", shown as "A;B".
                fullCutLabelDescriptionTv.setText(builder.toString().substring(0, builder.length() - 1));
            }

        } else {
            dialogFullCutLabelRl.setVisibility(View.GONE);
        }
        if (proDetailBean.getIsFreeShippingByItem() == 1) {
            dialogFullFreeInfoRl.setVisibility(View.VISIBLE);
            fullFreeLabelDescriptionTv.setText(proDetailBean.getFreeShippingTips());
            // With no regions the arrow is hidden and the row stops being clickable. A null list
            // counts as no regions, as in showPreFreeShipDialog.
            if (proDetailBean.getFreeShippingRegionList() == null || proDetailBean.getFreeShippingRegionList().length == 0) {
                fullRightIv.setVisibility(View.GONE);
                dialogFullFreeInfoRl.setClickable(false);
            } else {
                fullRightIv.setVisibility(View.VISIBLE);
            }
            // An empty memo hides the seller remark line rather than showing blank text.
            if (StringUtils2.isEmpty(proDetailBean.getFreeShippingMemo())) {
                fullSellerRemarkTv.setVisibility(View.GONE);
            } else {
                fullSellerRemarkTv.setText(proDetailBean.getFreeShippingMemo());
            }
        } else {
            dialogFullFreeInfoRl.setVisibility(View.GONE);
        }
        if (proDetailBean.getIsFreeShipping() == 1) {
            dialogSalesFreeInfoRl.setVisibility(View.VISIBLE);
            // This row uses the same tips, regions and memo as the row above; only the deciding
            // flag differs, so both rows can be shown at once.
            salesFreeLabelDescriptionTv.setText(proDetailBean.getFreeShippingTips());
            if (proDetailBean.getFreeShippingRegionList() == null || proDetailBean.getFreeShippingRegionList().length == 0) {
                salesRightIv.setVisibility(View.GONE);
                dialogSalesFreeInfoRl.setClickable(false);
            } else {
                salesRightIv.setVisibility(View.VISIBLE);
            }
            if (StringUtils2.isEmpty(proDetailBean.getFreeShippingMemo())) {
                salesSellerRemarkTv.setVisibility(View.GONE);
            } else {
                salesSellerRemarkTv.setText(proDetailBean.getFreeShippingMemo());
            }
        } else {
            dialogSalesFreeInfoRl.setVisibility(View.GONE);
        }
        // A null or empty coupon list hides the row.
        if (proDetailBean.getCouponList() != null && proDetailBean.getCouponList().length > 0) {
            dialogCouponInfoRl.setVisibility(View.VISIBLE);
            StringBuilder builder = new StringBuilder();
            for (ProDetailCouponBean bean : proDetailBean.getCouponList()) {
                // Names are trimmed and joined with ","; the last comma is dropped below, e.g. " A
                // " and "B" give "A,B".
                builder.append(bean.getCouponName().trim()).append(",");
            }
            couponLabelDescriptionTv.setText(builder.toString().substring(0, builder.length() - 1));
        } else {
            dialogCouponInfoRl.setVisibility(View.GONE);
        }
    }

    @Override
    @OnClick({R.id.dialog_full_free_info_rl, R.id.dialog_sales_free_info_rl, R.id.dialog_done_tv})
    public void onClick(View view) {
        // Both free-shipping rows lead to the same region dialog; ids not listed here do nothing.
        switch (view.getId()) {
            case R.id.dialog_done_tv:
                dismiss();
                break;
            case R.id.dialog_full_free_info_rl:
                showPreFreeShipDialog();
                break;
            case R.id.dialog_sales_free_info_rl:
                showPreFreeShipDialog();
                break;
        }
    }

    private void showPreFreeShipDialog() {
        // Without regions nothing opens.
        if (proDetailBean.getFreeShippingRegionList() != null && proDetailBean.getFreeShippingRegionList().length > 0) {
            // The title is set only when the dialog is first built, so it follows the per-item
            // flag of the bean current at that moment.
            if (proFreeShippingRegionDiaolog == null) {
                proFreeShippingRegionDiaolog = new ProFreeShippingRegionDiaolog(context);
                if (proDetailBean.getIsFreeShippingByItem() == 1) {
                    proFreeShippingRegionDiaolog.setTitle("满件包邮指定区域：");
                }
            }
            // Data is passed on every open, so a newer bean's regions replace the earlier ones.
            proFreeShippingRegionDiaolog.setData(proDetailBean.getFreeShippingRegionList());
            proFreeShippingRegionDiaolog.show();
        }
    }

    @OnClick(R.id.dialog_full_cut_label_rl)
    public void onClick() {
        // Reads the stored bean's full-reduce id, so setProDetailBean must have run first.
        Navigator.openFullCutPromotion(context, proDetailBean.getFullReduceId());
    }
}
