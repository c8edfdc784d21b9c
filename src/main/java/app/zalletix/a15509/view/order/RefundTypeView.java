/*
 * Shows how a refund for an order will be paid back: the wallet and account amounts, the
 * destination account, and a button to change the refund method. It is built from an order and a
 * refund account model, inflates its layout, and initData chooses between a
 * return-to-original-payment layout and a normal layout based on that model. Pressing modify
 * refetches the refund account for the order's money or goods id, stores the result on the host
 * activity's intent, redraws, and then opens the modify screen with it. The context must be an
 * Activity, because the request callback and the intent update cast it.
 */
package app.zalletix.a15509.view.order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.api.ApiClient;
import app.zalletix.a15509.model.javabean.order.OrderBean;
import app.zalletix.a15509.model.javabean.order.RefundAccountBean;
import app.zalletix.a15509.utils.RefundAccountUtils;

import com.sylarix.androidframe.common.display.DensityUtils;
import com.sylarix.androidframe.common.text.SpanUtils;
import com.sylarix.androidframe.common.text.StringUtils2;
import com.sylarix.module.request.ApiCallback;
import com.sylarix.module.request.ApiResponse;
import com.sylarix.module.request.JsonConverter;
import com.sylarix.module.request.LogUtil;

import java.text.DecimalFormat;

public class RefundTypeView extends LinearLayout implements View.OnClickListener {
    /**
     * Amounts are shown with exactly two decimals; for example 12.5 becomes "12.50".
     */
    private DecimalFormat df = new DecimalFormat("0.00");
    private View view;
    private RefundAccountBean refundModel;
    private Context mContext;
    private OrderBean order;
    /**
     * Set by getRefundAccountById to the money id or goods id it requested with, and passed to the
     * modify screen as return_goods_id.
     */
    private String goodsOrMoneyId = "";
    /**
     * Set when the modify button starts a fetch, so that only that fetch opens the modify screen
     * on success; it is cleared on success and on failure.
     */
    private boolean openModifyAfterFetch = false;

    public RefundTypeView(Context context, RefundAccountBean refundModel, OrderBean order) {
        // The fields are assigned after the chained constructors return, so initView already sees
        // the context and models.
        this(context, null);
        this.mContext = context;
        this.refundModel = refundModel;
        this.order = order;
        initView();
    }

    public RefundTypeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RefundTypeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void initView() {
        // With this as the root, the content is attached here and the returned view is this
        // layout, so later findViewById calls search the inflated content.
        view = inflate(mContext, R.layout.activity_refund_type, this);
        // initData draws nothing while refundModel is null.
        initData();
    }

    /**
     * 是否可修改类型按钮:
     * 账户信息不完善时,需要完善退款信息
     * 不能原返且处于申请状态时可修改
     *
     * @param isAccountValid 账号是否有效
     * @param statusApply    是否可申请修改
     */
    private void setModifyBtn(boolean isAccountValid, boolean statusApply) {
        TextView modifyBtn = (TextView) view.findViewById(R.id.refund_type_modify_tv);
        modifyBtn.setOnClickListener(this);
        // An incomplete account with money to refund and no return to the original payment shows a
        // disabled prompt and hides the details; for example refund money 30, return-back off and
        // an incomplete account give "请先完善退款信息".
        if (refundModel != null && (RefundAccountUtils.isAccountIncomplete(refundModel) && refundModel.getRefundMoney() > 0 && !refundModel.isEnableReturnBack())) {
            //账户未配置
            modifyBtn.setVisibility(VISIBLE);
            modifyBtn.setText("请先完善退款信息");
            modifyBtn.setEnabled(false);
            view.findViewById(R.id.refund_type_context_rl).setVisibility(GONE);
        } else if (!refundModel.isEnableReturnBack() && statusApply) {
            //可修改
            modifyBtn.setVisibility(VISIBLE);
            modifyBtn.setText("修改");
            modifyBtn.setEnabled(true);
        } else {
            // Otherwise, for example when original return is on, the button hides and the details
            // show.
            modifyBtn.setVisibility(GONE);
            view.findViewById(R.id.refund_type_context_rl).setVisibility(VISIBLE);
        }
    }

    private void setRefundMoney() {
        // A goods id takes precedence, so an order with both a goods id and a money id uses the
        // return amount; with neither, the amount stays 0.00. Only the debug log uses this amount.
        double refundMoney = 0.00;
        //如果goods_id为空，说明是退款，反之，则为退货退款
        if (!StringUtils2.isEmpty(order.getGoodsId())) {
            // 退货金额
            refundMoney = refundModel.getReturnMoney();
        } else if (!StringUtils2.isEmpty(order.getMoneyId())) {
            // 退款金额
            refundMoney = refundModel.getRefundMoney();
        }
        LogUtil.debug("RefundTypeView", "refundModel: " + refundModel + " -- refundMoney:" + refundMoney);
    }

    /**
     * 处理退款类型的显示
     */
    private void handleRefundTypeView(RefundAccountBean bean) {
        boolean hasWallect = RefundAccountUtils.hasWallet(bean), hasAccount = RefundAccountUtils.hasAccount(bean);
        LogUtil.debug("RefundTypeView", "hasWallect:" + hasWallect + " -- hasAccount:" + hasAccount);
        // Account type 14 hides both the normal layout and the original-return layout.
        if (bean.getAccountType() == 14) {
            view.findViewById(R.id.activity_refund_type_normal_rl).setVisibility(GONE);
            view.findViewById(R.id.activity_refund_type_back_track_ll).setVisibility(GONE);
        } else {
            if (bean.isEnableReturnBack()) {
                //只显示原返布局
                view.findViewById(R.id.activity_refund_type_normal_rl).setVisibility(GONE);
                view.findViewById(R.id.activity_refund_type_back_track_ll).setVisibility(VISIBLE);
                // Only this path fills the original-return rows; the normal path fills the type
                // and account rows instead.
                handleBackTrack(bean);
            } else {
                //只显示普通布局
                view.findViewById(R.id.activity_refund_type_normal_rl).setVisibility(VISIBLE);
                view.findViewById(R.id.activity_refund_type_back_track_ll).setVisibility(GONE);
                handleNormalRefundType(hasWallect, hasAccount);
                handleNormalRefundAccount();
            }
        }
    }

    private void handleBackTrack(RefundAccountBean bean) {
        if (bean == null)
            return;

        LinearLayout rootView = (LinearLayout) view.findViewById(R.id.activity_refund_type_back_track_ll);
        // This repeats the checks handleRefundTypeView made, so the layout also hides correctly
        // when the method is called on its own.
        rootView.setVisibility((bean.isEnableReturnBack() && bean.getAccountType() != 14) ? VISIBLE : GONE);

        boolean isWalletRefund = bean.getAccountAmount() > 0, isExtraRefund = bean.getExtraAmount() > 0
                , isAccountTipsExist = !StringUtils2.isEmpty(bean.getRetundByAccountAmountTips())
                , isMethodTipsExist = !StringUtils2.isEmpty(bean.getRefundMethodTips())
                , isMoneyTipsExist = !StringUtils2.isEmpty(bean.getReceiveAccountMoneyTips());
        // The left padding is 15dp in both cases; a positive extra amount also adds 10dp of bottom
        // padding under the account rows.
        if (isExtraRefund) {
            rootView.setPadding(DensityUtils.dip2px(mContext, 15)
                    , 0
                    , 0
                    , DensityUtils.dip2px(mContext, 10));
        } else {
            rootView.setPadding(DensityUtils.dip2px(mContext, 15)
                    , 0
                    , 0
                    , 0);
        }

        //钱包原返
        TextView walletMoneyTv = (TextView) view.findViewById(R.id.refund_apply_backtrack_wallet_payment_tv);
        TextView walletTipsTv = (TextView) view.findViewById(R.id.refund_apply_backtrack_wallet_notice_tv);
        // The wallet rows show only when the account amount is above zero, and the tip also needs
        // non-empty text.
        walletMoneyTv.setVisibility(isWalletRefund ? VISIBLE : GONE);
        walletTipsTv.setVisibility(isWalletRefund && isAccountTipsExist ? VISIBLE : GONE);
        view.findViewById(R.id.refund_apply_backtrack_wallet_tv).setVisibility(isWalletRefund ? VISIBLE : GONE);

        // The text is set even on hidden rows; an amount of 0 gives "¥0.00".
        walletMoneyTv.setText("¥" + df.format(bean.getAccountAmount()));
        StringUtils2.setText(walletTipsTv, bean.getRetundByAccountAmountTips());

        //原返分割线
        view.findViewById(R.id.backtrack_border_view).setVisibility((isWalletRefund && isExtraRefund) ? VISIBLE : GONE);

        //账户原返
        TextView extraMoneyTv = (TextView) view.findViewById(R.id.refund_apply_backtrack_account_payment_tv);
        TextView methodTipsTv = (TextView) view.findViewById(R.id.refund_apply_backtrack_method_tips_tv);
        TextView moneyTipsTv = (TextView) view.findViewById(R.id.refund_apply_backtrack_money_tips_tv);
        // The account rows follow the same rule with the extra amount; the divider above shows
        // only when both amounts are positive.
        view.findViewById(R.id.refund_apply_backtrack_account_tv).setVisibility(isExtraRefund ? VISIBLE : GONE);
        extraMoneyTv.setVisibility(isExtraRefund ? VISIBLE : GONE);
        methodTipsTv.setVisibility(isExtraRefund && isMethodTipsExist ? VISIBLE : GONE);
        moneyTipsTv.setVisibility(isExtraRefund && isMoneyTipsExist ? VISIBLE : GONE);

        extraMoneyTv.setText("¥" + df.format(bean.getExtraAmount()));
        StringUtils2.setText(methodTipsTv, bean.getRefundMethodTips());
        StringUtils2.setText(moneyTipsTv, bean.getReceiveAccountMoneyTips());
    }

    private void handleNormalRefundType(boolean hasWallect, boolean hasAccount) {
        // The account section shows when an account exists or the type is 7 or 6, which
        // handleNormalRefundAccount labels as the original WeChat account and fills without
        // account details.
        boolean isAccountTypePay = (hasAccount
                || refundModel.getAccountType() == 7
                || refundModel.getAccountType() == 6);
        //钱包支付
        TextView walletMoneyTv = (TextView) view.findViewById(R.id.activity_refund_type_wallect_payment_tv);
        walletMoneyTv.setText("¥" + df.format(refundModel.getAccountAmount()));
        //帐户余额
        TextView accountMoneyTv = (TextView) view.findViewById(R.id.activity_refund_type_account_payment_tv);
        accountMoneyTv.setText("¥" + df.format(refundModel.getExtraAmount()));
        //隐藏/显示钱包
        view.findViewById(R.id.activity_refund_type_wallect_tv).setVisibility(hasWallect ? VISIBLE : GONE);
        // The divider set next shows only with both a wallet and an account section, and it uses
        // INVISIBLE rather than GONE so it keeps its space.
        walletMoneyTv.setVisibility(hasWallect ? VISIBLE : GONE);
        //显示同时退款的账户分割线
        view.findViewById(R.id.info_border_view).setVisibility((hasWallect && isAccountTypePay) ? VISIBLE : View.INVISIBLE);
        //隐藏/显示退款账户
        view.findViewById(R.id.activity_refund_type_info_ll).setVisibility(isAccountTypePay ? VISIBLE : GONE);
        accountMoneyTv.setVisibility(isAccountTypePay ? VISIBLE : GONE);
    }

    private void handleNormalRefundAccount() {
        //普通退款
        TextView moneyTypeTv = (TextView) view.findViewById(R.id.activity_refund_type_info_tv);
        TextView col1Tv = (TextView) view.findViewById(R.id.activity_refund_type_account_tv);
        TextView col2Tv = (TextView) view.findViewById(R.id.activity_refund_type_num_tv);
        TextView col3Tv = (TextView) view.findViewById(R.id.activity_refund_type_name_tv);
        // Only types 1, 4, 7, 6, 0 and 3 are handled; any other type leaves these texts as the
        // layout set them.
        switch (refundModel.getAccountType()) {
            //银行卡
            case 1:
            case 4:
                moneyTypeTv.setText("退款至银行卡");
                // The bank name, holder name and card number each get their label prefix through
                // setText below.
                setText(col1Tv, refundModel.getBankName(), "开户银行：");
                setText(col3Tv, refundModel.getBankRealName(), "持卡人姓名：");
                col1Tv.setVisibility(View.VISIBLE);
                col3Tv.setVisibility(View.VISIBLE);
                col2Tv.setVisibility(View.VISIBLE);
                setText(col2Tv, refundModel.getBankCardNo(), "银行卡卡号：");
                break;
            //微信
            case 7:
            case 6:
                moneyTypeTv.setText("退回原微信支付账户");
                col1Tv.setVisibility(View.GONE);
                col3Tv.setVisibility(View.GONE);
                col2Tv.setVisibility(View.GONE);
                break;
            //支付宝
            case 0:
            case 3:
                moneyTypeTv.setText("退回原支付宝支付账户");
                // For Alipay, the name goes in the second column and the third column hides.
                setText(col1Tv, refundModel.getAlipayAccount(), "支付宝账号：");
                setText(col2Tv, refundModel.getAlipayRealName(), "姓名：");
                col1Tv.setVisibility(View.VISIBLE);
                col2Tv.setVisibility(View.VISIBLE);
                col3Tv.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * For non-empty text, the label and the value are joined and the label length is passed to
     * SpanUtils.colorize with the dark text color; for empty text only the label shows, for
     * example "姓名：".
     */
    private void setText(TextView textView, String text, String title) {
        if (!StringUtils2.isEmpty(text)) {
            textView.setText(SpanUtils.colorize(title + text, getResources().getColor(R.color.dark_text_color), title.length()));
        } else {
            textView.setText(title);
        }
    }

    @Override
    public void onClick(View view) {
        // Only the modify button is handled; clicks from other ids are ignored.
        switch (view.getId()) {
            case R.id.refund_type_modify_tv:
                //获取账户类型的model，获取后跳转修改退款方式页面
                openModifyAfterFetch = true;
                // The screen opens only after the fetch succeeds, so it always gets the latest
                // model rather than the one this view was built with.
                getRefundAccountById();
                break;
        }
    }

    private void startModifyActivity() {
        //跳转修改退款方式页面
        Intent intent = new Intent(mContext
                , RefundModifyTypeActivity.class);
        // In the shown code, only a successful fetch calls this method, so goodsOrMoneyId is
        // always set by then.
        intent.putExtra("refund_type_from", 2);
        intent.putExtra("refund_account_model", refundModel);
        intent.putExtra("return_goods_id", goodsOrMoneyId);
        mContext.startActivity(intent);
    }

    /**
     * Redraws all sections from refundModel; handleSuccess calls it again after a fetch so the
     * view matches the new model.
     */
    public void initData() {
        if (refundModel != null) {
            //设置按钮是否显示
            setModifyBtn(RefundAccountUtils.hasAccount(refundModel)
                    , (order.getReturnGoodsStatus() == 1 && refundModel.getAccountType() != 2));
            //退款金额
            setRefundMoney();
            //处理各种状态及类型的退款
            handleRefundTypeView(refundModel);
        }
    }

    /**
     * A non-empty money id gives refundType 2 and that id; otherwise refundType is 1 and the goods
     * id is used. For example, an empty money id with goods id set gives type 1.
     */
    public void getRefundAccountById() {
        String moneyId = order.getMoneyId(), customerId = order.getCustomerId(), goodsId = order.getGoodsId();
        int refundType = 0;

        if (!StringUtils2.isEmpty(moneyId)) {
            refundType = 2;
            goodsOrMoneyId = moneyId;
        } else {
            refundType = 1;
            goodsOrMoneyId = goodsId;
        }

        ApiClient.getInstance().requestRefundAccount(customerId
                , refundType
                , goodsOrMoneyId
                , ""
                , new ApiCallback((Activity) mContext) {
                    @Override
                    public void handleSuccess(ApiResponse apiResponse) {
                        JsonConverter<RefundAccountBean> jc = new JsonConverter<>();
                        // The fetched model replaces the one given to the constructor and is also
                        // put on the host activity's intent, so later reads of that intent get it.
                        refundModel = jc.fromJson(apiResponse.getResult(), RefundAccountBean.class);
                        ((Activity) mContext).getIntent().putExtra("refund_account_model", refundModel);
                        initData();
                        if (openModifyAfterFetch) {
                            openModifyAfterFetch = false;
                            startModifyActivity();
                        }
                    }

                    @Override
                    public void onFailed(int errorCode) {
                        // Clearing the flag on failure keeps a later fetch from opening the modify
                        // screen on its own.
                        openModifyAfterFetch = false;
                    }
                });
    }
}
