/*
 * Shows the result screen after an order is paid, redeemed with points or joined as a group buy,
 * using details fetched from the server by order number. The order number and page type arrive in
 * the launching Intent; one request fills the bean and the fields, and its outcome decides which
 * layout section, buttons and texts are shown. While the server reports the payment as still
 * failed, the request is repeated through a Handler until a definite answer arrives or the retry
 * budget runs out. A definite refund outcome sends the user to PayFailedActivity instead.
 */
package app.zalletix.a15509.view.pay;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.api.ApiClient;
import app.zalletix.a15509.center.AccountNavigator;
import app.zalletix.a15509.center.CartCenterManager;
import app.zalletix.a15509.center.Navigator;
import app.zalletix.a15509.center.ViewStyler;
import app.zalletix.a15509.core.AppSession;
import app.zalletix.a15509.model.javabean.GoodsBean;
import app.zalletix.a15509.model.javabean.liveShow.LiveEventBean;
import app.zalletix.a15509.model.javabean.pay.PaySuccessBean;
import app.zalletix.a15509.utils.CountDownUtil;
import app.zalletix.a15509.view.MainActivity;
import app.zalletix.a15509.view.RealBaseActivity;
import app.zalletix.a15509.view.integral.IntegralParadiseActivity;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.sylarix.androidframe.common.number.IdParser;
import com.sylarix.androidframe.common.text.SpanUtils;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.androidframe.common.toast.ToastUtil;
import com.sylarix.businessframe.framework.model.image.DisplayOptions;
import com.sylarix.module.request.ApiCallback;
import com.sylarix.module.request.ApiResponse;
import com.sylarix.module.request.JsonConverter;
import com.sylarix.module.request.LogUtil;

import java.text.DecimalFormat;

import org.greenrobot.eventbus.EventBus;

public class PaySucceedActivity extends RealBaseActivity implements View.OnClickListener {
    /**
     * Image options built once for the activity; the placeholder drawable is passed at
     * construction.
     */
    private DisplayImageOptions options = DisplayOptions.buildOptions(R.drawable.list_loading_goods2);
    private int pageType = 0; //0: 在线/货到付款 1: 积分兑换 2: 拼团
    private String orderNo = "";
    private String orderId = "";
    private PaySuccessBean paySuccessBean;
    /**
     * The handler and the runnable below share this instance, so removeCallbacks in the runnable
     * cancels exactly what onBusinessFailure posted.
     */
    final Handler handler = new Handler();  //等待轮询异步完成后，去请求数据
    public TextView tvExcessPaymentText;//多付款文本
    /**
     * Set from the success bean, or from the failure response when the code is "002"; it is later
     * sent as a string when opening the refund screens.
     */
    public int moneyId; //多付款的moneyId
    private int refundMethod; //退款方式
    /**
     * Counts the retries the runnable has made; it never resets, so the limit covers the whole
     * life of the activity.
     */
    public int runCount = 0;
    /**
     * Becomes true once any definite answer arrives (success, code "002" or another business
     * message), which stops further polling.
     */
    public boolean isSucceed = false;
    /**
     * Group end time as returned in the response's "groupEndTime" entry; used with serverTime to
     * size the countdown.
     */
    private String endPayTime;
    private String serverTime;
    private boolean isCashOnDelivery;
    private boolean isCityDelivery;
    /**
     * Two fixed decimals for money, for example 12.5 becomes "12.50" and 3 becomes "3.00".
     */
    private DecimalFormat df = new DecimalFormat("0.00");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_pay_succeed, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        findViewById(R.id.ibt_back).setOnClickListener(this);
        tvExcessPaymentText = (TextView) findViewById(R.id.tv_excessPaymentText);

    }

    @Override
    public void initData() {
        // The page type defaults to 0 when the extra is missing; the order number has no default
        // and is sent to the server as read.
        super.initData();
        Intent intent = getIntent();
        pageType = intent.getIntExtra("pageType", 0);
        orderNo = intent.getStringExtra("ORDER_PAY_SUCCEED_PARAM_ORDERNO");
        getPaySuccessInfo();
    }

    public void getPaySuccessInfo() {
        // Without a logged-in session nothing is requested, so the page keeps its layout defaults
        // and no retry is ever scheduled.
        if (!AppSession.isLoggedIn()) {
            return;
        }
        startLoading();
        ApiClient.getInstance().requestPaySuccessInfo(AppSession.AppConfig.getCustomerId(), orderNo, new ApiCallback(this, false, false) {
            @Override
            public void handleSuccess(ApiResponse response) throws Exception {
                JsonConverter jsonConverter = new JsonConverter<>();
                // The bean and the fields taken from it are stored before isSuccess is checked, so
                // later clicks can read them even when the success flag is false.
                paySuccessBean = (PaySuccessBean) jsonConverter.fromJson(response.getResult(), PaySuccessBean.class);
                moneyId = paySuccessBean.getMoneyId();
                refundMethod = paySuccessBean.getRefundMethod();
                endPayTime = response.getResultString("groupEndTime");
                serverTime = response.getResultString("serverTime");
                isCashOnDelivery = paySuccessBean.isCashOnDelivery();
                isCityDelivery = paySuccessBean.isCityDelivery();
                if (response.isSuccess()) {
                    isSucceed = true;
                    orderId = paySuccessBean.getOrderId();
                    // Only page type 0 fills the order details; page type 1 goes straight to
                    // initPage with just the title and exchange buttons.
                    if (pageType == 0) {
                        /**
                         * 直播下单
                         */
                        if (IdParser.pickValid(0, paySuccessBean.getLiveId()) > 0) {
                            LogUtil.info("LiveId == " + paySuccessBean.getLiveId());
                            EventBus.getDefault().post(new LiveEventBean(1, "LIVE_PAY_SUCCESS"));
                        }
                        initPaySucceedMessage(paySuccessBean);
                        // A non-empty group activity id turns the page into group-buy mode;
                        // pageType must change before initPage runs so the group section is shown.
                        if (!StringUtils.isEmpty(paySuccessBean.getGroupActivityId())) {
                            pageType = 2;
                            initGroupOnMessage(paySuccessBean);
                        } else {
                            showIsStorePick(paySuccessBean);
                        }
                    }
                    // Runs after the message setup above, so the cash-on-delivery texts it writes
                    // replace those set in initPaySucceedMessage.
                    initPage();
                }
            }

            @Override
            public void onBusinessFailure(ApiResponse response) {
                super.onBusinessFailure(response);
                try {
                    // A failed status means the payment is not settled yet; another attempt is
                    // queued 1.5 seconds later instead of showing an error.
                    if (response.isFailed()) {
                        handler.postDelayed(runnable, 1500);
                    } else {
                        // Code "002" carries refund data; the refund method passed on is the
                        // field, which only a success response sets, so it keeps its earlier value
                        // here.
                        if (response.getCode().equals("002")) {
                            isSucceed = true;
                            int orderId = response.getInt("orderId");
                            moneyId = response.getInt("moneyId");
                            double payMoney = response.getDouble("refundMoney");
                            startPayFailed(orderId, moneyId, payMoney, refundMethod);
                        } else {
                            isSucceed = true;
                            ToastUtil.showToast(PaySucceedActivity.this, response.getMessage());
                        }
                    }
                } catch (Exception e) {
                    // Reading the failure data can throw; the exception is only logged, and no
                    // retry is posted for that attempt.
                    LogUtil.error("", e);
                }
            }

            @Override
            public void onFailed(int statusCode) {

            }
        });
    }


    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Each run either clears pending callbacks once a result is known or makes one more
            // request.
            if (isSucceed) {
                handler.removeCallbacks(runnable);
            } else {
                // With runCount starting at 0 and checked before the increment, requests go out
                // for counts 0 through 10, so at most 11 retries follow the first request.
                if (runCount <= 10) {
                    getPaySuccessInfo();
                    runCount++;
                }
            }
        }
    };


    /**
     * Switches between the general tip and the store pickup code, depending on whether the server
     * returned a pickup code.
     */
    private void showIsStorePick(PaySuccessBean paySuccessBean) {
        TextView tvMind1 = (TextView) findViewById(R.id.tv_mind_pay_succeed);
        TextView tvStoreCode = (TextView) findViewById(R.id.pay_succeed_store_code_tv);
        TextView tvLockCode = (TextView) findViewById(R.id.pay_succeed_store_code_check_tv);
        if (StringUtils.isEmpty(paySuccessBean.getStorePickedUpCode())) {
            tvMind1.setVisibility(View.VISIBLE);
            tvStoreCode.setVisibility(View.GONE);
            tvLockCode.setVisibility(View.GONE);
        } else {
            tvLockCode.setVisibility(View.VISIBLE);
            tvStoreCode.setVisibility(View.VISIBLE);
            tvMind1.setVisibility(View.GONE);
            String storePickCode = "您的门店自提码为" + paySuccessBean.getStorePickedUpCode();
            // The prefix "您的门店自提码为" is 8 characters, so coloring from index 8 to the end
            // highlights only the code itself.
            tvStoreCode.setText(SpanUtils.colorSpan(storePickCode, getResources().getColor(R.color.main_color), 8, storePickCode.length()));
            tvLockCode.setOnClickListener(this);
        }
    }


    /**
     * Replaces the order and shopping buttons with invite and go-shopping buttons, then fills the
     * group status texts.
     */
    private void initGroupOnMessage(PaySuccessBean paySuccessBean) {
        TextView mTvNeedNumber = (TextView) findViewById(R.id.pay_succeed_need_peopleNum_tv);
        TextView mTvCheckDetail = (TextView) findViewById(R.id.pay_succeed_go_detail_tv);
        TextView mTvCountdown = (TextView) findViewById(R.id.pay_succeed_grouponTimeTip_tv);
        findViewById(R.id.btn_order_pay_succeed).setVisibility(View.GONE);
        findViewById(R.id.btn_shopping_pay_succeed).setVisibility(View.GONE);
        Button btnInvite = (Button) findViewById(R.id.btn_invite_pay_succeed);
        Button btnGo = (Button) findViewById(R.id.btn_go_shopping_pay_succeed);
        btnInvite.setVisibility(View.VISIBLE);
        btnGo.setVisibility(View.VISIBLE);
        btnInvite.setOnClickListener(this);
        btnGo.setOnClickListener(this);
        ViewStyler.getInstance().applyPrimaryStyle(btnInvite);
        ViewStyler.getInstance().applySecondaryStyle(btnGo);

        // Status 1 is handled as a group still waiting for members: the share dialog opens at once
        // and a countdown to the group end time starts.
        if (paySuccessBean.getGroupStatus() == 1) {
            showShareDialog(paySuccessBean);
            mTvCountdown.setVisibility(View.VISIBLE);
            StringUtils.setText(mTvNeedNumber, paySuccessBean.getGroupStatusTips());
            payCountdown(mTvCountdown);
        } else {
            mTvCountdown.setVisibility(View.GONE);
            StringUtils.setText(mTvNeedNumber, "达到参团人数，拼团成功！");

            // For a completed group the invite button reuses its slot as a link; its click handler
            // opens the order detail in this case.
            if (!StringUtils.isEmpty(paySuccessBean.getStorePickedUpCode())) {
                btnInvite.setText("查看提货信息");
            } else {
                btnInvite.setText("查看订单");
            }
        }
        if (isCashOnDelivery) {
        }
        mTvCheckDetail.setOnClickListener(this);

    }

    /**
     * Without both server time and end time there is nothing to count down, so the text shows a
     * zero duration.
     */
    private void payCountdown(TextView tvCountdown) {
        CountDownUtil cdu = new CountDownUtil();
        long restTime;
        if (StringUtils.isEmpty(serverTime) || StringUtils.isEmpty(endPayTime)) {
            tvCountdown.setText("该订单为拼团订单，" + "00:00:00 " + "后未达到参团人数将取消");
        } else {
            // The remaining time is measured between two server-supplied timestamps, so the device
            // clock does not shift it.
            restTime = cdu.calcDuration(serverTime, endPayTime);
            cdu.setCountdownListener(new CountDownUtil.CountdownListener() {
                @Override
                public void onTick(CharSequence formatedTime) {
                    tvCountdown.setText("该订单为拼团订单，" + formatedTime + " 后未达到参团人数将取消");
                }

                @Override
                public void onFinish() {
                    tvCountdown.setText("该订单为拼团订单，" + "00:00:00 " + "后未达到参团人数将取消");
                }
            });
            cdu.start(restTime, 1000, 3);
        }

    }

    private void initPaySucceedMessage(PaySuccessBean paySuccessBean) {
        // An excess payment flag of 1 shows a tappable notice whose wording depends on the refund
        // method.
        if (paySuccessBean.getIsExcessPayment() == 1) {
            tvExcessPaymentText.setVisibility(View.VISIBLE);
            tvExcessPaymentText.setOnClickListener(this);
            //根据退款方式不同 显示不同文案
            String tip;
            if (paySuccessBean.getRefundMethod() == 1) {
                tip = "订单实际金额已修改，多余的支付金额将退款。请及时完善退款信息>>";
            } else {
                tip = "订单实际金额已修改，多余的支付金额将退款。请及时查看>>";
            }
            SpannableString spanString = new SpannableString(tip);
            ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.main_color));
            // The tip's first sentence, up to and including "。", is 21 characters, so the color
            // starts at index 21 and covers only the trailing call to action.
            spanString.setSpan(span, 21, tip.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvExcessPaymentText.setText(spanString);
        }
        ((TextView) findViewById(R.id.tv_orderid_pay_succeed)).setText("订单编号：" + paySuccessBean.getOrderNo());
        ((TextView) findViewById(R.id.tv_money_pay_succeed)).setText("订单金额：\u00a5" + df.format(paySuccessBean.getPayment()));
        ((TextView) findViewById(R.id.tv_points_pay_succeed)).setText("购物积分：" + paySuccessBean.getPointNum());
        ((TextView) findViewById(R.id.tv_mind2_pay_succeed)).setText("提示：购物积分将在发货20天后发放至您的" + getResources().getString(R.string.app_name) + "账户。");
    }

    /**
     * Picks the visible section by pageType: 0 shows the order section with its two buttons, 1 the
     * exchange section, and any other value the order section plus the group-buy block.
     */
    public void initPage() {
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setTextSize(20);
        LinearLayout llytOrder = (LinearLayout) findViewById(R.id.llyt_order_succeed);
        LinearLayout llytExchange = (LinearLayout) findViewById(R.id.llyt_exchange_succeed);
        if (pageType == 0) {
            tvTitle.setText("支付成功");
            llytOrder.setVisibility(View.VISIBLE);
            findViewById(R.id.btn_order_pay_succeed).setOnClickListener(this);
            findViewById(R.id.btn_shopping_pay_succeed).setOnClickListener(this);
        } else if (pageType == 1) {
            tvTitle.setText("兑换成功");
            llytExchange.setVisibility(View.VISIBLE);
            findViewById(R.id.btn_OrderDetail).setOnClickListener(this);
            findViewById(R.id.btn_ShowOtherProduct).setOnClickListener(this);
        } else {
            tvTitle.setText("支付成功");
            llytOrder.setVisibility(View.VISIBLE);
            findViewById(R.id.pay_success_groupon_rl).setVisibility(View.VISIBLE);
        }
        // Cash on delivery replaces the heading and the points tip, since points are then tied to
        // order completion rather than shipping.
        if (isCashOnDelivery) {
            ((TextView) findViewById(R.id.tv_pay_succeed)).setText("订单确认成功");
            ((TextView) findViewById(R.id.tv_mind2_pay_succeed)).setText("提示：购物积分将在订单完成后发放至您的" + getResources().getString(R.string.app_name) + "账户。");
        }
    }

    /**
     * Opens the failed-payment screen with the refund data and closes this one, so back navigation
     * does not return here.
     */
    public void startPayFailed(int orderId, int moneyId, double payMoney, int refundMethod) {
        Intent intent = new Intent();
        intent.putExtra("order_id", orderId);
        intent.putExtra("money_id", moneyId);
        // Payment is sent as a string built from the double, for example 12.5 becomes "12.5".
        intent.putExtra("Payment", payMoney + "");
        intent.putExtra("refundMethod", refundMethod);
        intent.setClass(this, PayFailedActivity.class);
        startActivity(intent, true);
        finishAnimation();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibt_back:
                // The activity is finished first and the order list may then be opened on top when
                // the page was reached from a web page.
                finishAnimation();
                openOrderListIfFromH5();
                break;
            case R.id.btn_OrderDetail:
                Navigator.openOrderDetail(this, orderId, "0");
                break;
            // 跳转到积分商城
            case R.id.btn_ShowOtherProduct:
                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setClass(this, IntegralParadiseActivity.class);
                startActivity(intent, true);
                break;
            case R.id.tv_excessPaymentText://多付款退款单
                // Refund method 1 asks the user to complete refund details; any other method only
                // shows the existing refund orders for this moneyId.
                if (refundMethod == 1) {
                    Navigator.openRefundApply(this, 4, moneyId + "",
                            true, true);
                } else {
                    Navigator.openRefundOrderDetailList(this, moneyId + "", true);
                }
                break;
            case R.id.pay_succeed_go_detail_tv:
                // paySuccessBean is only set after a response, so these group clicks rely on the
                // request having returned first.
                Navigator.openGroupOnDetailByType(this, paySuccessBean.getGroupDetailId(), paySuccessBean.getGroupStatus());
                break;
            case R.id.pay_succeed_store_code_check_tv:
                Navigator.openOrderDetail(this, orderId, "0");
                break;
            case R.id.btn_order_pay_succeed://查看订单
                Navigator.openOrderDetail(this, orderId, "0");
                break;
            case R.id.btn_shopping_pay_succeed://继续购物
                AccountNavigator.openAccountHome(this);
                // Continue-shopping returns to the account home and empties the cart manager
                // before closing.
                CartCenterManager.getInstance().clear();
                finishAnimation();
                break;
            case R.id.btn_invite_pay_succeed:
                if (paySuccessBean.getGroupStatus() == 1) {
                    showShareDialog(paySuccessBean);
                } else {
                    Navigator.openOrderDetail(this, orderId, "0");
                }
                break;
            case R.id.btn_go_shopping_pay_succeed:
                // The broadcast asks the main screen to switch to its home tab after it is brought
                // forward.
                startActivity(new Intent(this, MainActivity.class), true);
                sendBroadcast(new Intent("ACTION_TO_HOME_FRAGMENT"));
                CartCenterManager.getInstance().clear();
                break;
        }
    }

    /**
     * Builds the share from the first group item's title and picture, so the group item list must
     * hold at least one GoodsBean.
     */
    public void showShareDialog(PaySuccessBean paySuccessBean) {
        Navigator.shareGroupOn(this, paySuccessBean.getGroupDetailId(), paySuccessBean.getSurplusNum(), paySuccessBean.getCustomerRoleTypeLabel(),
                AppSession.AppConfig.getGuideBean().getStoreId(), ((GoodsBean) paySuccessBean.getGroupItemList().get(0)).getTitle(), ((GoodsBean) paySuccessBean.getGroupItemList().get(0)).getPicUrl());
    }

    private void gotoGoodsDetail(GoodsBean mGoods) {
        // A null goods entry is ignored rather than opening an empty detail page.
        if (mGoods != null) {
            Navigator.openProDetailWithCurrentStore(this, mGoods.getLocalItemId());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after the default back handling, so the order list opens once this screen is
        // finishing.
        openOrderListIfFromH5();
    }

    private void openOrderListIfFromH5() {
        // The flag defaults to false, so only callers that set EXTRA_FROM_H5 trigger the extra
        // navigation.
        boolean isFromH5 = getIntent().getBooleanExtra("EXTRA_FROM_H5", false);
        if (isFromH5) {
            // Opens the order list with argument 2, refreshes the counts for tab indexes 0, 1 and
            // 2 of tab four, then clears the cart manager.
            Navigator.openOrders(this, 2);
            AccountNavigator.onTabFourNeedShowNum(this, 0);
            AccountNavigator.onTabFourNeedShowNum(this, 1);
            AccountNavigator.onTabFourNeedShowNum(this, 2);
            CartCenterManager.getInstance().clear();

        }
    }
}
