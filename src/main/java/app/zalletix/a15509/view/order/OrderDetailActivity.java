/*
 * Shows the full detail of one order and handles its payment, cancel, refund, return,
 * confirm-receipt and contact actions. OrderDetailLoader fills the order field from the server.
 * prepareData then works out the show* flags from the order's status codes and refund fields, and
 * setDataToView draws every section and bottom button bar from the order and those flags. Any
 * change to the order must therefore be followed by both calls, in that order. Broadcasts,
 * activity results and API callbacks either fetch the order again or change its status locally and
 * redraw. A payment countdown and a group countdown cancel the order locally when they run out;
 * isPause, isFinished and payTimeOut tie those timers to the activity lifecycle.
 */
package app.zalletix.a15509.view.order;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.api.ApiClient;
import app.zalletix.a15509.center.AccountNavigator;
import app.zalletix.a15509.center.Navigator;
import app.zalletix.a15509.core.AppSession;
import app.zalletix.a15509.model.javabean.found.SubbranchInfoBean;
import app.zalletix.a15509.model.javabean.order.ExpressInfoBean;
import app.zalletix.a15509.model.javabean.order.MultiPackageBean;
import app.zalletix.a15509.model.javabean.order.OrderBean;
import app.zalletix.a15509.model.javabean.order.OrderGoodsBean;
import app.zalletix.a15509.model.javabean.order.RefundAccountBean;
import app.zalletix.a15509.presenter.order.OrderStatusHelper;
import app.zalletix.a15509.sdk.IM.CustomerServiceConfig;
import app.zalletix.a15509.sdk.IM.IMManager;
import app.zalletix.a15509.utils.CountDownUtil;
import app.zalletix.a15509.utils.RefundAccountUtils;
import app.zalletix.a15509.view.RealBaseActivity;
import app.zalletix.a15509.view.customView.CallConfirmDialog;
import app.zalletix.a15509.view.customView.ConfirmDialog;
import app.zalletix.a15509.view.customer.CustomsClearanceMsgActivity;
import app.zalletix.a15509.view.evaluate.EvaluatsCenterActivity;
import app.zalletix.a15509.view.found.SubbranchMapActivity;
import app.zalletix.a15509.view.pay.PayActivity;

import com.baidu.mobstat.StatService;
import com.sylarix.androidframe.common.FastClickAvoider;
import com.sylarix.androidframe.common.display.DensityUtils;
import com.sylarix.androidframe.common.permission.PermissionCallBack;
import com.sylarix.androidframe.common.text.SpanUtils;
import com.sylarix.androidframe.common.text.StringUtils2;
import com.sylarix.androidframe.common.toast.ToastUtil;
import com.sylarix.androidframe.common.collection.CollectionUtils;
import com.sylarix.androidframe.common.number.IdParser;
import com.sylarix.androidframe.customView.ExactlyListView;
import com.sylarix.androidframe.framework.model.c.PrefsHelper;
import com.sylarix.businessframe.common.permission.PermissionManager;
import com.sylarix.module.base.BaseActivity;
import com.sylarix.module.request.ApiCallback;
import com.sylarix.module.request.ApiResponse;
import com.sylarix.module.request.JsonConverter;
import com.sylarix.module.request.LogUtil;
import com.sylarix.module.util.ListUtils;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 类说明：订单详情（待付款 、待发货、已发货、*已取消, *已完成, *已提货）
 *  订单状态：1: 待付款、2: 已取消、3: 待发货、4: 三方平台已完成、 5：已发货、11：待成团、 10：待清关
 * 	关于A，B订单的概念：
 * 			这里把没有签收的订单（status=5）叫做A订单，签收（status=4的）为B订单。
 * 
 */
public class OrderDetailActivity extends RealBaseActivity implements OnClickListener,OrderConfirmReceiveShower.OnConfirmListener{

	/**
	 * Formats money with two decimals; for example "12.5" is shown as "12.50" in the goods total,
	 * and a tariff of 3 is shown as "3.00".
	 */
	private DecimalFormat df = new DecimalFormat("0.00");
	/**
	 * The order on screen. It is null until OrderDetailLoader succeeds, and many methods read it
	 * without a null check, so they must only run after an order has loaded.
	 */
	private OrderBean order;
	/**
	 * A copy of order.isCashOnDelivery(), taken only when a non-empty order list loads. It picks
	 * the refund button label and the refund flow, hides the pay button, and turns on the
	 * cash-on-delivery tip.
	 */
	private boolean isCashOnDelivery;
	/**
	 * Set by refundAccountCallback. While it is null, showCanceledFailed always takes its fallback
	 * branch.
	 */
	private RefundAccountBean refundAccountBean;

	/**
	 * prepareData recomputes all the show* flags on every redraw. The action flags control the
	 * bottom buttons, and the record flags control the cancel and after-sale entry rows.
	 */
	private boolean showCancelAction = false;
	private boolean showRejectAction = false;
	private boolean showRefundAction = false;
	
	/**
	 * prepareData clears showRefundRecord whenever the reject record or the cancel record is
	 * shown, so a refund record never appears next to either of them.
	 */
	private boolean showRejectRecord = false;
	private boolean showRefundRecord = false;
	private boolean showCancelRecord = false;
	private boolean showMultiReturnGoodsRecord = false;

	/**
	 * A single guard shared by the refund, return, cancel, pay and account buttons, so a quick
	 * second tap on any of them is dropped.
	 */
	private FastClickAvoider fastClickAvoider = new FastClickAvoider();
	/**
	 * Read once from the launching intent. When true, the refund and reject actions, the reject
	 * and refund records, the pay-more notice, the mixed-payment tip and confirm receipt are all
	 * suppressed.
	 */
	private boolean isFromReFundOrder = false;

	/**
	 * Set to true by the pay countdown's onFinish and reset by setCountDown. The cancel and pay
	 * buttons and onResume check it.
	 */
	private boolean payTimeOut = false;//支付倒计时
	/**
	 * Held so that a redraw, or onDestroy, can cancel the running pay countdown before another one
	 * starts.
	 */
	private CountDownUtil payCountDownUtil;//当前支付倒计时
	/**
	 * Set in onDestroy so that showPayTimeOutDialog no longer opens dialogs on a screen that is
	 * gone.
	 */
	private boolean isFinished = false;//界面销毁

    /**
     * True from onPause until onResume. While it is true, setOrderCancelByTimeOut returns without
     * doing anything.
     */
    private boolean isPause = false;
	/**
	 * Only ever OR-ed with new values. Once any redraw needed bottom padding, the padding stays
	 * for the life of this screen.
	 */
	private boolean showPadding = false;

	/**
	 * Built lazily by showCancelDialog and reused; cancelOrderCallBack dismisses it.
	 */
	private ConfirmDialog cancelOrderDialog;// 取消订单确认对话框
	/**
	 * setCountDown assigns this field, and onResume passes it back to setOrderCancelByTimeOut.
	 */
	private TextView countDownTv;
	private TextView groupCountDownTv;
	private TextView cancelRemarkTv;
	/**
	 * setOrderHeader looks up deliverTimeTv and setToSendOrderAction writes to it later, so the
	 * header must be drawn first. setSentOrderAction assigns deliverTipTv.
	 */
	private TextView deliverTimeTv,deliverTipTv;
	/**
	 * Reused on every call. onResume checks whether it is already showing.
	 */
	private AlertDialog payTimeOutDialog;
	private ScrollView orderDetailSv;
	/**
	 * Built on the first store call and cached from then on.
	 */
	private CallConfirmDialog confirmDialog;//联系商家的dialog
	/**
	 * Created in initView. Its confirm callback returns through onConfirm, which then calls
	 * confirmReceive.
	 */
	private OrderConfirmReceiveShower orderConfirmReceiveShower;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The base activity receives both the content layout and the title-bar layout; initView
		// and initData below override its hooks.
		super.onCreate(savedInstanceState, R.layout.activity_order_detail, R.layout.title_default);
	}

    @Override
    protected void onDestroy() {
        super.onDestroy();
		// Stops the pay countdown so that its onFinish can no longer cancel the order or open a
		// dialog after the screen is destroyed.
		isFinished = true;
		if (payCountDownUtil != null) {
			payCountDownUtil.cancel();
		}
    }

    @Override
	public void onReceiveBroadCast(Context context, Intent intent) {
		super.onReceiveBroadCast(context, intent);
		String action = intent.getAction();
		// Both refresh actions fetch the order from the server again through refreshOrderDetail.
		if("ACTION_ORDER_STATE_CHANGE_REFRESH".equals(action)){
			refreshOrderDetail();
		}else if("ORDER_REFUND_APPLY_SUCCESS".equals(action)){
			refreshOrderDetail();
		}else if ("ACTION_CHANGE_ORDER_TO_SEND".equals(action)) {
			// A move to awaiting shipment is applied locally with no request: status code 3 is
			// written, then the flags and views are rebuilt.
			order.setOrderStatus("3");
			prepareData();
			setDataToView();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onPageStart(this,"订单详情");
        isPause = false;
		// The dialog state is read now, before the 200 ms delay, so an order-timeout dialog that
		// is already open does not trigger a second cancel.
		final boolean isShowing = (payTimeOutDialog != null && payTimeOutDialog.isShowing());
		//订单详情返回，在有待付款时需要重新做一下判断
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				// If the pay countdown ended while the screen was paused, setOrderCancelByTimeOut
				// returned early and left payTimeOut true with status 1. This check applies the
				// cancel after resume. Example: the timer ends in the background, the user comes
				// back, and 200 ms later the order shows as canceled and the dialog opens.
				if (payTimeOut && order.getOrderStatus() == 1 && !isShowing) {
					setOrderCancelByTimeOut(countDownTv);
				}
			}
		},200);

	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPageEnd(this,"订单详情");
        // Until onResume clears this flag, any pay timeout only records payTimeOut.
        isPause = true;
	}

	/**
	 * 待付款订单，在详情中支付超时，刷新当前订单状态
	 *
	 * @param textView
	 */
	private void setOrderCancelByTimeOut(TextView textView){

	    // Returning while paused leaves payTimeOut set, and onResume picks it up.
	    if(order == null) return;

        if(isPause){
            return;
        }

		// Only the local copy changes: status code 2 and the label 已取消 (canceled) are written and
		// the screen is redrawn. No cancel request is sent from here.
		textView.setVisibility(View.GONE);

		//将待付款改为已取消
		order.setOrderStatus("2");
		order.setStatus("已取消");
		prepareData();
		setDataToView();
		showPayTimeOutDialog("支付期限过了，下次要早点哦。",false);
	}

	/**
	 * Runs when the group countdown ends. It makes the same local switch to canceled as the pay
	 * timeout, but it has no pause check and shows no dialog.
	 */
	private void setGroupOnFail(TextView countDownTv){
		if(order == null) return;
		countDownTv.setVisibility(View.GONE);
		order.setOrderStatus("2");
		order.setStatus("已取消");
		prepareData();
		setDataToView();
	}

	private void showPayTimeOutDialog(String tvTitle, final boolean isFinishParent){
		if(isFinished) return;
		// When this screen is hosted inside a parent activity, the dialog is built on the parent.
		Activity activity = getParent() != null ? getParent() : this;

		if (payTimeOutDialog == null) {
			payTimeOutDialog = new AlertDialog.Builder(activity).create();
		}
		// show() comes before setContentView on the dialog window, so the custom layout replaces
		// the dialog's default content. The title text and button listener are bound again on
		// every call, so a reused dialog carries the latest title.
		payTimeOutDialog.show();
		final Window window = payTimeOutDialog.getWindow();
		window.setContentView(R.layout.dialog_refund_apply_success);
		TextView tvTitles = (TextView) window.findViewById(R.id.tv_refund_apply_title);
		tvTitles.setText(tvTitle);
		TextView tvTips = (TextView) window.findViewById(R.id.refund_apply_head_tv);
		tvTips.setVisibility(View.VISIBLE);
		TextView btnOk = (TextView) window.findViewById(R.id.tv_apply_ok);
		btnOk.setText("我知道了");
		btnOk.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				payTimeOutDialog.dismiss();
				// The only caller that passes true is OrderDetailLoader's business-failure path,
				// which closes the screen.
				if (isFinishParent) {
					//isFinishParent为true时直接关闭页面
					finishAnimation();
				}
				// The tab-four counts for indexes 0 and 1 are refreshed after the dialog closes,
				// whether or not the screen finishes.
				AccountNavigator.onTabFourNeedShowNum(OrderDetailActivity.this, 0);
				AccountNavigator.onTabFourNeedShowNum(OrderDetailActivity.this, 1);
			}
		});
	}
	/**
	 * 完善账户信息提示
	 * new customer 退款
	 * 包含已支付未发货的退货和待付款订单的支付失败2种情况
	 * 
	 * @param isShowPayFail 是否显示待支付
	 */
	private void showImproveAccount(boolean isShowPayFail) {
		// A positive group detail id marks a group order. That alone is enough to show the account
		// panel and the group button below.
		boolean isGrouponOrder = order.getGroupDetailId() > 0;//是否拼团

		LinearLayout mixPayFailLl = (LinearLayout) findViewById(R.id.activity_order_detail_mix_pay_failed_ll);
		// The mixed-payment row needs a payment failure to show, no refund-list context, and a
		// non-empty tip text.
		mixPayFailLl.setVisibility(isShowPayFail && !isFromReFundOrder && !StringUtils2.isEmpty(order.getIsOrderCancleByPayAccountFailTips()) ? View.VISIBLE : View.GONE);

		RelativeLayout container = (RelativeLayout) findViewById(R.id.activity_order_detail_fail_pay_rl);
		//如果订单是支付失败取消订单并且没有设置可以退款到原账户或者是拼团订单则显示完善账户信息
		container.setVisibility((isShowPayFail && !order.isEnabledReturnBack() || isGrouponOrder) ? View.VISIBLE : View.GONE);

		TextView actionView = (TextView) findViewById(R.id.activity_order_detail_fail_pay_action_tv);
		actionView.setOnClickListener(this);

		setAction(isGrouponOrder, R.id.order_detail_group_on_cancel_tv);

		// The account button also stays hidden for cash-on-delivery orders, even when its panel is
		// visible.
		actionView.setVisibility(isShowPayFail && !order.isEnabledReturnBack() && !order.isCashOnDelivery() ? View.VISIBLE : View.GONE);

		// The panel sits over the bottom of the content, so the sticky padding flag is raised for
		// the same cases that show the panel.
		showPadding = showPadding || (isGrouponOrder || (isShowPayFail && !order.isEnabledReturnBack()));
		setActionPadding(showPadding);

	}
	/**
	 * 初始化线下订单取货地址
	 */
	private void initOffLineGoodsMessage(OrderBean order){
		// Shows the store block only for store-pickup orders. The phone and location taps lead to
		// callOffLineStore and the store map.
		if(order != null){
			LinearLayout offLineRl = (LinearLayout) findViewById(R.id.off_line_goods_address_rl);
			if(order.isStorePicked()){
				offLineRl.setVisibility(View.VISIBLE);
				StringUtils2.setTextSafely((TextView) findViewById(R.id.off_line_goods_store_name_tv), order.getStoreName());
				StringUtils2.setTextSafely((TextView) findViewById(R.id.off_line_goods_address_tv), order.getStoreAddress());
				TextView storePhone = (TextView) findViewById(R.id.off_line_goods_store_phone_tv);
				StringUtils2.setTextSafely(storePhone, order.getStoreTelephone());
				storePhone.setOnClickListener(this);
				findViewById(R.id.off_line_goods_address_location_iv).setOnClickListener(this);
			}else{
				offLineRl.setVisibility(View.GONE);
			}
		}
	}
	/**
	 * 刷新订单信息，一般在所属售后订单状态变化或添加快递单号是使用。
	 */
	private void refreshOrderDetail() {
		// Needs a non-null order, because the new request uses its tid. A new OrderDetailLoader
		// handles the reply and replaces the order object completely.
		startLoading();
		if (AppSession.AppConfig != null) {
			LogUtil.debug(TAG, "test:refreshOrderDetail");
			OrderDetailLoader loader = new OrderDetailLoader(this);
			ApiClient.getInstance().getOrderDetail("" + AppSession.AppConfig.getCustomerId(),
					order.getTid(), loader);
		}
		
		// This runs right after the request is sent, so the failed-payment panel is redrawn from
		// the current order, with isShowPayFail false, before the new order arrives.
		showCanceledFailed(false);
	}

	private void showCanceledFailed(boolean isShowPayFail) {
		LinearLayout mixPayFailLl = (LinearLayout) findViewById(R.id.activity_order_detail_mix_pay_failed_ll);
		TextView mixPayFailTv = (TextView) findViewById(R.id.activity_order_detail_mix_pay_failed_tv);
		// The tip is shown on its own only when a refund account was fetched, that account allows
		// returning money to the original account, and the order was canceled because of a
		// payment-account failure. Every other case falls through to showImproveAccount.
		if(refundAccountBean != null && refundAccountBean.isEnableReturnBack() && order.isOrderCancleByPayAccountFail()){
			//具有可以退款到原账户能力并且是因支付失败而被取消的订单
			if (!StringUtils2.isEmpty(order.getIsOrderCancleByPayAccountFailTips())) {
				mixPayFailLl.setVisibility(View.VISIBLE);
				mixPayFailTv.setText(order.getIsOrderCancleByPayAccountFailTips());
			} else {
				mixPayFailLl.setVisibility(View.GONE);
			}
		} else {//若无法退款到原账户
			// The tip text is set here, while showImproveAccount decides whether its row is
			// visible.
			mixPayFailTv.setText(order.getIsOrderCancleByPayAccountFailTips());
			showImproveAccount(isShowPayFail);
		}

	}

	@Override
	public void onConfirm(String tid) {
		// Called back by OrderConfirmReceiveShower after the user confirms in its dialog.
		confirmReceive(tid);
	}

	@Override
	public void initView() {
		super.initView();
		
		// onReceiveBroadCast handles these three actions: two of them fetch the order again and
		// one changes its status locally.
		IntentFilter filter = new IntentFilter("ORDER_REFUND_APPLY_SUCCESS");
		filter.addAction("ACTION_CHANGE_ORDER_TO_SEND");
		filter.addAction("ACTION_ORDER_STATE_CHANGE_REFRESH");
		setIntentFilter(filter);
		
		initTitle();

		orderDetailSv = (ScrollView) findViewById(R.id.activity_order_detail_sv);
		orderConfirmReceiveShower = new OrderConfirmReceiveShower(this);
		// The activity handles the confirm callback itself, so onConfirm forwards the order tid to
		// confirmReceive.
		orderConfirmReceiveShower.setConfirmListener(this);
	}


	private void initCancelView() {
		RelativeLayout refundContainer = (RelativeLayout) findViewById(R.id.activity_order_detail_cancel_ll);
		// showCancelRecord is only true for cash-on-delivery orders with refund status 3.
		if (showCancelRecord) {
			TextView refundTv = (TextView) findViewById(R.id.activity_order_detail_cancel_schedule_tv);
			TextView titleTv = (TextView) findViewById(R.id.activity_order_detail_cancel_title_tv);
			String title = "最近取消订单记录";
			// Colors the span between offsets 2 and 6 of the eight-character title, which covers
			// the four characters 取消订单 (cancel order).
			SpannableStringBuilder colorBuilder = SpanUtils.colorRange(title, this.getResources().getColor(R.color.main_color), 2, 6);
			refundTv.setText(OrderStatusHelper.getRefundStatusText(order.getRefundStatus()));
			titleTv.setText(colorBuilder);
			refundContainer.setVisibility(View.VISIBLE);
			refundContainer.setOnClickListener(this);
		} else {
			refundContainer.setVisibility(View.GONE);
		}
	}

	/**
	 * 处理退货退款
	 */
	private void initSaleRecordView() {
		RelativeLayout serviceRl = (RelativeLayout) findViewById(R.id.activity_order_detail_service_ll);
		LogUtil.error("-----showMultiReturnGoodsRecord:"+showMultiReturnGoodsRecord+"-----showRefundRecord:"+showRefundRecord+"-----showRejectRecord:"+showRejectRecord);
		// A single after-sale row stands for all three record kinds; onClick picks the target
		// screen.
		if (showMultiReturnGoodsRecord || showRefundRecord || showRejectRecord) {
			serviceRl.setVisibility(View.VISIBLE);
			serviceRl.setOnClickListener(this);
		} else {
			serviceRl.setVisibility(View.GONE);
		}
	}

	private void setGainView(){
		if(order != null) {
			TextView receiveView = (TextView) findViewById(R.id.activity_order_detail_gain_notice_tv);
			// The gift hint shows only when the server sends expected gift text.
			if (!StringUtils2.isEmpty(order.getExpectGift())) {
				receiveView.setVisibility(View.VISIBLE);
				receiveView.setText("订单完成后可获：" + order.getExpectGift());
			} else {
				receiveView.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 待发货操作
	 */
	private boolean setToSendOrderAction() {
		RelativeLayout container = (RelativeLayout) findViewById(R.id.activity_order_detail_to_send_action_rl);

		// Integral (points) orders never offer a refund, even when prepareData allows one.
		boolean isRefund = showRefundAction && !order.isIntegralOrder(); //是否可以退款
		// A pickup code is offered only while the order waits for shipment (status 3) and is
		// collected at a store.
		boolean isCheckCode = (order.getOrderStatus() == 3) && order.isStorePicked();//是否可以查看提货码
		// The group button here needs the status text for awaiting shipment, a group id, and no
		// payment-account-failure cancel.
		boolean isGroupon = "待发货".equals(OrderStatusHelper.getOrderStatusText(order)) && order.getGroupDetailId() > 0 && !order.isOrderCancleByPayAccountFail();//是否显示查看拼团
		container.setVisibility(isGroupon || isRefund || isCheckCode ? View.VISIBLE : View.GONE);

		String deliverTime = order.getExpectDeliverGoodsTime();
		// Delivery-time rules: hidden when the order is canceled; shown as the expected ship date
		// for presale orders; shown as the expected delivery time for local-delivery orders that
		// await shipment; hidden in every other case, including an empty time.
		if(!StringUtils2.isEmpty(deliverTime)){
			if(order.getOrderStatus() == 2){
				//已取消隐藏时间
				deliverTimeTv.setVisibility(View.GONE);
			}else if(order.isPreSaleOrder()){
				deliverTimeTv.setText("预计发货日期：" + deliverTime);
				deliverTimeTv.setVisibility(View.VISIBLE);
			}
			else if("待发货".equals(OrderStatusHelper.getOrderStatusText(order))
					&& order.isCityOnDelivery()){
				deliverTimeTv.setText("预计配送时间：" + deliverTime);
				deliverTimeTv.setVisibility(View.VISIBLE);
			}
			else {
				deliverTimeTv.setVisibility(View.GONE);
			}
		}else{
			deliverTimeTv.setVisibility(View.GONE);
		}

		// For cash-on-delivery orders the same button reads "cancel order" and onClick opens the
		// cancel-apply flow instead of the refund flow.
		if (isCashOnDelivery) {
			((TextView) findViewById(R.id.activity_order_detail_refund_action_tv)).setText("取消订单");
		} else {
			((TextView) findViewById(R.id.activity_order_detail_refund_action_tv)).setText("申请退款");
		}

		setAction(isRefund, R.id.activity_order_detail_refund_action_tv);

		setAction(isCheckCode, R.id.order_detail_check_code_tv);
		setAction(isGroupon, R.id.order_detail_group_on_to_send_tv);
		// The return value tells setDataToView whether this bar takes space, which feeds the
		// bottom padding.
		return isGroupon || isRefund || isCheckCode;
	}
	//显示待成团页面
	private boolean setWaitGroupAction() {
		RelativeLayout container = (RelativeLayout) findViewById(R.id.activity_order_detail_wait_group_rl);
		// Status 11 means the group is still waiting for members, per the class comment.
		boolean isWait = (order.getOrderStatus() == 11);
		container.setVisibility(isWait ? View.VISIBLE : View.GONE);

		setAction(isWait, R.id.order_detail_group_on_wait_tv);
		return isWait;
	}

	/**
	 * The click listener is attached even when the view is hidden; visibility alone decides
	 * whether the button can be tapped.
	 */
	private void setAction(boolean isAction, int actionId) {
		TextView actionView = (TextView) findViewById(actionId);
		actionView.setOnClickListener(this);
		if (isAction) {
			actionView.setVisibility(View.VISIBLE);
		} else {
			actionView.setVisibility(View.GONE);
		}
	}

	/**
	 * When any bottom bar or account panel is shown, 65 dp is reserved at the bottom of the
	 * content; otherwise the bottom padding is cleared.
	 */
	private void setActionPadding(boolean showPadding) {
		if(showPadding){
			int pd = DensityUtils.dp2px(this,65f);
			findViewById(R.id.activity_order_detail_ll).setPadding(0,0,0,pd);
		}else{
			findViewById(R.id.activity_order_detail_ll).setPadding(0,0,0,0);
		}
	}

	/**
	 * 签收操作
	 */
	private boolean setSentOrderAction() {
		boolean isRefund = false;
		RelativeLayout container = (RelativeLayout) findViewById(R.id.activity_order_detail_sent_rl);
		// Returns cannot be requested for integral orders or takeaway orders.
		isRefund = showRejectAction && !order.isIntegralOrder() && !order.getIsTakeAwayOrder();
		// Confirm receipt is offered only outside the refund-list context and when
		// OrderStatusHelper allows it for this order.
		boolean isConfirmReceive = !isFromReFundOrder && OrderStatusHelper.canConfirmReceive(order);
		boolean isOrderGrouponSent=false;

		// The group button here depends on the status text for shipped plus a positive group id.
		isOrderGrouponSent="已发货".equals(OrderStatusHelper.getOrderStatusText(order)) && order.getGroupDetailId() > 0;

		//是否本地配送中
		boolean isCityOnDelivery = order.isCityOnDelivery() && order.getCityDeliveryStatus() == 1;

		deliverTipTv = (TextView) findViewById(R.id.activity_order_detail_deliver_tip_tv);

		// The keep-your-phone-on tip needs local delivery status 1 and order status 5 (shipped)
		// together.
		if(order.getCityDeliveryStatus() == 1
				&& order.getOrderStatus() == 5){
			deliverTipTv.setVisibility(View.VISIBLE);
			deliverTipTv.setText("请保持手机通畅以便配送员联系您");
		}else{
			deliverTipTv.setVisibility(View.GONE);
		}

		container.setVisibility(isOrderGrouponSent || isRefund|| isConfirmReceive ? View.VISIBLE : View.GONE);

		// When local delivery is in progress, the whole bar is hidden after the line above. The
		// buttons inside keep their own visibility, and the return value still reports them, so
		// the padding can stay on.
		if(isCityOnDelivery){//本地配送中
			container.setVisibility(View.GONE);
		}
		setAction(isRefund, R.id.activity_order_detail_return_action_tv);
		setAction(isConfirmReceive, R.id.order_detail_confirm_receive_tv);
		setAction(isOrderGrouponSent,R.id.order_detail_group_on_sent_tv);

		return isOrderGrouponSent || isRefund || isConfirmReceive ;
	}

    private boolean openOrderListIfNeeded(){
        // When the launcher asked for it, leaving this screen opens the order list instead. The
        // flag is returned so that back handling skips the default behavior.
        boolean actionOpenOrderList = getIntent().getBooleanExtra("ACTION_OPEN_ORDER_LIST", false);

		if(actionOpenOrderList){
			finish();

			Intent intent = new Intent(this, OrdersActivity.class);
			startActivity(intent);
		}
		return actionOpenOrderList;
    }

    @Override
    public void onBackPressed() {
        // Plain back navigation runs only when no order-list redirect happened.
        if(!openOrderListIfNeeded()){
            super.onBackPressed();
        }
    }

	/*
	 * 待付款操作（包含设置不同状态的内容）
	 * */
	private boolean setToPayOrderAction() {
		RelativeLayout container = (RelativeLayout) findViewById(R.id.activity_order_detail_pay_action_rl);
		TextView unPay = (TextView) findViewById(R.id.activity_order_detail_cancel_tv);
		TextView pay = (TextView) findViewById(R.id.activity_order_detail_pay_tv);
		TextView price = (TextView) findViewById(R.id.activity_order_detail_price_tv);
		// showCancelAction is true exactly when the order is awaiting payment (status 1).
		if(showCancelAction){
			container.setVisibility(View.VISIBLE);
			// "待付款：¥" takes five characters, so offset 4 is the ¥ sign. For a payment of "12.50",
			// the amount from ¥ to the end is colored and styled.
			String priceDescription = "待付款：¥"+order.getPayment();
			//颜色编辑
			price.setText(SpanUtils.styleRange(SpanUtils.colorFrom(priceDescription, this.getResources().getColor(R.color.main_color), 4), 4,priceDescription.length()));
		}else{
			container.setVisibility(View.GONE);
		}


		// Cash-on-delivery orders keep the cancel button but hide the pay button and the price.
		setAction(!isCashOnDelivery, R.id.activity_order_detail_pay_tv);
		setAction(!isCashOnDelivery, R.id.activity_order_detail_price_tv);

		// Both listeners are attached no matter which buttons are visible.
		pay.setOnClickListener(this);
		unPay.setOnClickListener(this);
		return showCancelAction;
	}

	/**
	 * Draws the header block. It also looks up deliverTimeTv and starts both countdowns, so it
	 * must run before the action bars in setDataToView.
	 */
	private void setOrderHeader() {
		if(order != null){
			setPayMoreNotice();
			setClearanceNotice();
			setOrderExplain();
			View orderDetailArrow = findViewById(R.id.group_on_arrow_iv);
			RelativeLayout container = (RelativeLayout) findViewById(R.id.activity_order_detail_head_rl);
			deliverTimeTv = (TextView) findViewById(R.id.activity_expect_deliver_goods_time_tv);

			// A canceled order (status 2) gets the grey header background; every other status gets
			// the darker color.
			if(order.getOrderStatus() == 2){
				container.setBackgroundColor(Color.parseColor("#b9b9b9"));
			}else{
				container.setBackgroundColor(Color.parseColor("#6e7486"));
			}

			// Each call restarts the pay countdown from the server and end-pay times, and replaces
			// any earlier pay countdown.
			setCountDown();
			setGroupCountDown();
			setOrderCancelRemark();
			setExpress();

			TextView statusTv = (TextView)findViewById(R.id.activity_order_detail_status_tv);

			String status = OrderStatusHelper.getOrderStatusText(order);
			// For some orders OrderStatusHelper says the server's own status text should replace
			// the derived one.
			if (OrderStatusHelper.shouldUseOrderStatus(order)) {
				status = order.getStatus();
			}
			if(OrderStatusHelper.isPickedUp(order)){
				/**
				 * 如果是已提货，在订单状态后加入：
				 * （该笔订单于XXXX年XX月XX日XX:XX完成提货）
				 */
				String pickup = order.getPickedUpTime();
				// The pickup time is cut to its first 20 characters. The second styled span's end
				// depends on that length, which keeps the span within the text.
				if (pickup.length() > 20)
					pickup = pickup.substring(0, 20);
				String tail = "订单状态：已发货\n (该订单于" +  pickup + "完成提货)";
				SpannableStringBuilder style = new SpannableStringBuilder(tail);
				// Offsets 5 to 8 cover 已发货 (shipped) right after the five-character 订单状态： prefix.
				style = SpanUtils.styleRange(style, 5, 8);
				style = SpanUtils.styleRange(style, 13, pickup.length() + 14);
				statusTv.setText(style);

			}else{
				// The prefix 订单状态： is five characters, so styling starts at offset 5 and covers
				// the status value up to the end.
				String priceDescription = "订单状态："+status;
				SpannableStringBuilder style = new SpannableStringBuilder(priceDescription);
				statusTv.setText(SpanUtils.styleRange(style, 5, priceDescription.length()));
			}

			// The header opens the group detail only for a group order that is still waiting for
			// members; otherwise it is made non-clickable.
			if(order.getGroupDetailId() > 0 && order.getOrderStatus() == 11){
				orderDetailArrow.setVisibility(View.VISIBLE);
				findViewById(R.id.activity_order_detail_head_rl).setOnClickListener(this);
			} else {
				orderDetailArrow.setVisibility(View.GONE);
				findViewById(R.id.activity_order_detail_head_rl).setClickable(false);
			}
		}

	}

	private void setOrderExplain(){
		TextView explainTv = (TextView) findViewById(R.id.activity_order_detail_explain_notice_tv);
		// The explain notice is hidden when the server sends no text.
		if(StringUtils2.isEmpty(order.getOrderExplain())){
			explainTv.setVisibility(View.GONE);
		}else{
			explainTv.setText(order.getOrderExplain());
			explainTv.setVisibility(View.VISIBLE);
		}
	}

	private void setOrderCancelRemark(){
		cancelRemarkTv = (TextView)findViewById(R.id.activity_order_detail_cancel_remark_tv);
		// A cancel reason is shown only for canceled orders that carry a remark.
		if(!StringUtils2.isEmpty(order.getCancleRemark())  && order.getOrderStatus() == 2){
			cancelRemarkTv.setVisibility(View.VISIBLE);
			cancelRemarkTv.setText("取消原因："+order.getCancleRemark());
		}else{
			cancelRemarkTv.setVisibility(View.GONE);
		}
	}

	private void setGroupCountDown() {
		if(order != null) {
			groupCountDownTv = (TextView) findViewById(R.id.activity_order_detail_group_count_down_tv);
			// A new timer is created on each call and is not kept in a field, unlike the pay
			// countdown.
			final CountDownUtil countDownUtil = new CountDownUtil();
			long duration = 0;
			// The duration stays 0 when either time is missing, and the group line is then hidden.
			if(!StringUtils2.isEmpty(order.getServerTime()) && !StringUtils2.isEmpty(order.getGroupEndTime())) {
				duration = countDownUtil.calcDuration(order.getServerTime(), order.getGroupEndTime());
			}

			if (order.getOrderStatus() == 11 && duration > 0) {
				groupCountDownTv.setVisibility(View.VISIBLE);
				countDownUtil.setCountdownListener(new CountDownUtil.CountdownListener() {
					@Override
					public void onTick(CharSequence time) {
						// 拼团订单需在 plus a space is seven characters, so the time span starts at
						// offset 7. Example: a time of "23:59:59" styles offsets 7 to 15.
						String priceDescription = "拼团订单需在 " + time + " 内邀请" + order.getSurplusNum() + "位好友参团";

						SpannableStringBuilder style = new SpannableStringBuilder(priceDescription);
						style = SpanUtils.styleRange(style, 7, time.length() + 7);
						groupCountDownTv.setText(style);
					}

					@Override
					public void onFinish() {
						// When the group deadline passes, the order is switched to canceled
						// locally.
						setGroupOnFail(groupCountDownTv);
					}
				});
				countDownUtil.start(duration, 1000, 3);
			} else {
				groupCountDownTv.setVisibility(View.GONE);
			}
		}
	}

	private void setCountDown() {
		if (order != null) {
			// Clears any earlier timeout before a possible new countdown, so a redraw does not
			// keep a stale payTimeOut.
			payTimeOut = false;
			// Cancels the previous pay timer so that two timers never tick into the same view or
			// both cancel the order.
			if (payCountDownUtil != null) {
				payCountDownUtil.cancel();
			}
			countDownTv = (TextView) findViewById(R.id.activity_order_detail_count_down_tv);
			final CountDownUtil countDownUtil = new CountDownUtil();
			payCountDownUtil = countDownUtil;
			long duration = 0;
			// calcDuration compares the server time with the pay deadline. If either is empty, the
			// duration stays 0 and the countdown line is hidden.
			if(!StringUtils2.isEmpty(order.getServerTime()) && !StringUtils2.isEmpty(order.getEndPayTime())) {
				duration = countDownUtil.calcDuration(order.getServerTime(), order.getEndPayTime());
			}
			// Only orders awaiting payment with time left get a countdown, ticking once every 1000
			// ms.
			if (order.getOrderStatus() == 1 && duration > 0) {
				countDownTv.setVisibility(View.VISIBLE);
				countDownUtil.setCountdownListener(new CountDownUtil.CountdownListener() {
					@Override
					public void onTick(CharSequence time) {
						// 请在 plus a space is three characters, so the styled time starts at offset
						// 3. Example: "14:59" styles offsets 3 to 8.
						String priceDescription = "请在 " + time + " 内完成支付，超时订单自动取消。";

						SpannableStringBuilder style = new SpannableStringBuilder(priceDescription);
						style = SpanUtils.styleRange(style, 3, time.length() + 3);
						countDownTv.setText(style);
					}

					@Override
					public void onFinish() {
						// The flag is set before the cancel call, so even if the cancel is skipped
						// while paused, onResume and the buttons still see the timeout.
						payTimeOut = true;
						setOrderCancelByTimeOut(countDownTv);
					}
				});
				countDownUtil.start(duration, 1000, 2);
			} else {
				countDownTv.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 超额付款提示
	 */
	private void setPayMoreNotice() {
		TextView paymoreTv = (TextView) findViewById(R.id.activity_order_detail_paymore_notice_tv);
		// The excess-payment notice is suppressed when the screen is opened from the refund list.
		if(!isFromReFundOrder && order.isExcessPayment()){
			paymoreTv.setVisibility(View.VISIBLE);
		}else{
			paymoreTv.setVisibility(View.GONE);
		}
	}

	/**
	 * 设置待清关的提示语
	 */
	private void setClearanceNotice() {
		TextView clearanceTv = (TextView) findViewById(R.id.activity_order_detail_clearance_notice_tv);
		// Status 10 means waiting for customs clearance, per the class comment.
		clearanceTv.setVisibility(order.getOrderStatus() == 10 ? View.VISIBLE : View.GONE);
	}

	private void setOrderFooter() {
		if(order != null){
			TextView number = (TextView) findViewById(R.id.activity_order_detail_num_tv);
			// A missing trade id is shown as empty text rather than "null".
			String orderNumber = StringUtils2.emptyIfNull(order.getTaobaoTradeId());
			number.setText("订单编号：" + orderNumber);

			String time = StringUtils2.emptyIfNull(order.getCreateDate());
			TextView ordertimeTv = (TextView) findViewById(R.id.activity_order_detail_time_tv);
			TextView fromTv = (TextView) findViewById(R.id.activity_order_detail_from_tv);
			((TextView) findViewById(R.id.activity_order_detail_copy_orderno_tv)).setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// The copy button copies only a non-empty trade id to the system clipboard.
					if(!StringUtils2.isEmpty(order.getTaobaoTradeId())){
						ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE); // 获取系统剪贴板
						cmb.setText(order.getTaobaoTradeId());
						ToastUtil.showToast(OrderDetailActivity.this, "复制订单编号成功");
					}
				}
			});
			// Orders with platform type 2 show the source label.
			if (2 == order.getOrderPlatformType()) {
				fromTv.setVisibility(View.VISIBLE);
			} else {
				fromTv.setVisibility(View.GONE);
			}
			// Integral orders label the time as an exchange time instead of an order time.
			if(order.isIntegralOrder()){
				ordertimeTv.setText("兑换时间：" + time);
			}else{
				ordertimeTv.setText("下单时间：" + time);
			}
		}
	}

	/**
	 * 收货人信息
	 */
	private void initReceiverMessage() {
		if(order != null){
			// Store-pickup orders hide the receiver block, but its text is still filled in below.
			if (order.isStorePicked()) {
				// is picked up at store , hide receiver
				findViewById(R.id.activity_order_detail_receiver_rl).setVisibility(View.GONE);
			} else {
				findViewById(R.id.activity_order_detail_receiver_rl).setVisibility(View.VISIBLE);
			}

			TextView nameTv = (TextView) findViewById(R.id.activity_order_detail_receiver_tv);
			TextView phoneTv = (TextView) findViewById(R.id.activity_order_detail_receiver_phone_tv);
			TextView addressTv = (TextView) findViewById(R.id.activity_order_detail_receiver_address_tv);
			StringUtils2.setTextSafely(nameTv, order.getReceiverName());
			StringUtils2.setTextSafely(phoneTv, order.getReceiverMobile());
			StringUtils2.setTextSafely(addressTv, order.getReceiverAddress());
		}
	}

	private void initGoodsView() {
		if(order != null){
			//商品总数
			TextView number = (TextView) findViewById(R.id.activity_order_detail_goods_num_tv);
			// Shown as "共N件商品"; for example, 3 items gives "共3件商品".
			int totalNum = order.getTotalItemNum();
			number.setText("共" + totalNum + "件商品");
			//订单详情描述，积分订单不需要显示“商品信息”和“商品金额”
			TextView orderDetailDescriptionTV = (TextView)findViewById(R.id.activity_order_detail_goods_message_name_tv);
			TextView orderDetailTotalTV = (TextView)findViewById(R.id.activity_order_detail_total_tv);
			TextView orderDetailTotalDescriptionTV = (TextView)findViewById(R.id.activity_order_detail_total_description_tv);
			// Integral orders are labelled as points goods and hide the goods amount.
			if(order.isIntegralOrder()){
				orderDetailDescriptionTV.setText("积分商品");
				orderDetailTotalTV.setVisibility(View.GONE);
				orderDetailTotalDescriptionTV.setVisibility(View.GONE);
			}else{
				orderDetailDescriptionTV.setText("商品信息");
				// The product amount string is parsed and formatted; "99.9" is shown as "¥99.90".
				orderDetailTotalTV.setText("¥"+ df.format(IdParser.parseDouble(order.getProductAmount())));
				orderDetailTotalTV.setVisibility(View.VISIBLE);
				orderDetailTotalDescriptionTV.setVisibility(View.VISIBLE);
			}

			//商品列表
			ExactlyListView goodsListView = (ExactlyListView) findViewById(R.id.activity_order_detail_goods_message_elv);
			// A new adapter is built on each redraw from the current item list, and it is told
			// about integral and presale orders.
			OrderGoodsAdapter adapter = new OrderGoodsAdapter((this));
			adapter.setOrderGoodsModels(order.getItemList(), 0);
			adapter.setGoodsIntegration(order.getIntegralOrderNum());
			adapter.setIntegrationGoods(order.isIntegralOrder());
			adapter.setPreSaleGoods(order.isPreSaleOrder());
			goodsListView.setAdapter(adapter);
		}
	}

	protected void initExpressView(List<ExpressInfoBean> expressInfoBeanList) {
		// Only the first express entry is checked. A non-null entry makes the logistics row
		// clickable and shows its arrow.
		ExpressInfoBean expressInfoBean = expressInfoBeanList.get(0);
		RelativeLayout container = (RelativeLayout) findViewById(R.id.activity_order_detail_logistics_rl);
		ImageView arrowIv = (ImageView) findViewById(R.id.activity_order_detail_logistics_arrow_iv);
		if(expressInfoBean!=null){
			container.setOnClickListener(this);
			arrowIv.setVisibility(View.VISIBLE);
		}else{
			container.setClickable(false);
			arrowIv.setVisibility(View.GONE);
		}
	}

	/**
	 * 设置1.物流(有快递单号） 2.自提（有地址信息）
	 */
	private void setExpress() {
		if(order != null){
			/**
			 * 快递信息
			 */
			String from = order.getExpressName();
			TextView fromTv = (TextView) findViewById(R.id.activity_order_detail_express_from_tv);
			fromTv.setText("快递公司：" + StringUtils2.emptyIfNull(from));

			String num = order.getExpressNo();
			TextView numTv = (TextView) findViewById(R.id.activity_order_detail_express_num_tv);
			TextView multiLogicTv = (TextView) findViewById(R.id.activity_order_detail_multi_logic_tv);
			numTv.setText("快递单号：" + StringUtils2.emptyIfNull(num));

			RelativeLayout container = (RelativeLayout) findViewById(R.id.activity_order_detail_logistics_rl);
			ImageView multiLogicIv = (ImageView) findViewById(R.id.activity_order_detail_logistics_arrow_iv);

			View line = findViewById(R.id.activity_order_detail_receiver_line);
			// With no express number, the logistics row and its divider are hidden, although the
			// multi-package branch below can show the row again.
			if(StringUtils2.isEmpty(num)){
				line.setVisibility(View.GONE);
				container.setVisibility(View.GONE);
			} else {
				line.setVisibility(View.VISIBLE);
				container.setVisibility(View.VISIBLE);
			}

			// Without multiple packages, the row is clickable only when both the express name and
			// the number are present.
			if(order.getMultiPackageList() == null || order.getMultiPackageList().size() == 0){
				multiLogicTv.setVisibility(View.GONE);
				if(StringUtils2.isEmpty(order.getExpressName()) || StringUtils2.isEmpty(order.getExpressNo())){
					container.setClickable(false);
					multiLogicIv.setVisibility(View.GONE);
				}else{
					container.setOnClickListener(this);
					multiLogicIv.setVisibility(View.VISIBLE);
				}
			} else {
				//多物流包裹显示的效果
				String tips = order.getMultiPackageTips();
				if(tips != null) {
					// The tips are split on the full-width comma. Part 0 goes to the company line
					// and part 1 to the number line, so the tips text must contain that comma.
					String[] splitTipsArray = tips.split("，");
					fromTv.setText( splitTipsArray[0]);
					SpannableStringBuilder style = new SpannableStringBuilder(splitTipsArray[1]);
					// Characters from offset 3 to 4 of the second part are given the main color.
					style = SpanUtils.colorRange(style, this.getResources().getColor(R.color.main_color), 3, 4);
					numTv.setText(style);
				}
				// The multi-package row is always visible and clickable; onClick then opens the
				// multi-logistics screen with every package id.
				container.setOnClickListener(this);
				container.setVisibility(View.VISIBLE);
				multiLogicTv.setVisibility(View.VISIBLE);
			}
		}

	}

	private void initTitle() {
		TextView titleTv = (TextView) findViewById(R.id.tv_title);
		titleTv.setText("订单详情");
		titleTv.setTextSize(20f);
		// The back button runs through onClick, which applies the same order-list redirect as the
		// system back key.
		findViewById(R.id.ibt_back).setOnClickListener(this);
	}

	@Override
	public void initData() {
		super.initData();

		// A screen opened from the refund list hides several actions; see prepareData.
		isFromReFundOrder = getIntent().getBooleanExtra("IS_FROM_REFUND_ORDER", false);
		// Errors from the express lookup stay silent.
		getExpressCallback.setShowErrorTip(false);
		String orderNumber = getIntent().getStringExtra("order_id");
		// No request is sent without app config or a non-empty order_id extra, and the screen then
		// stays unfilled.
		if(AppSession.AppConfig != null && !StringUtils2.isEmpty(orderNumber)) {
			OrderDetailLoader loader = new OrderDetailLoader(this);
			ApiClient.getInstance().getOrderDetail("" + AppSession.AppConfig.getCustomerId(), orderNumber, loader);
		}
	}

    private boolean hasNothingToReject(){

        // Returns true only when the order has items and every item's quantity minus its returned
        // quantity is 0 or less. A null or empty item list gives false.
        boolean allReturned = true;
        boolean hasOrderGoods = (order != null && order.getItemList() != null && order.getItemList().length > 0);

        if(hasOrderGoods){
            OrderGoodsBean[] orderGoodsArray = order.getItemList();

            for(int i = 0; i < orderGoodsArray.length; i++){
                OrderGoodsBean orderGoods = orderGoodsArray[i];
                // Example: items with (num 2, returned 2) and (num 1, returned 0) leave one unit
                // on the second item, so the result is false and a return stays possible.
                if((orderGoods.getNum() - orderGoods.getReturnNum()) > 0){
                    allReturned = false;
                }
            }
        }else{
            allReturned = false;
        }

        return allReturned;
    }

	/**
	 * 状态标签是否显示
	 */
	private void prepareData() {
		// Each flag below is recalculated from the order alone plus isCashOnDelivery and
		// isFromReFundOrder, so this must run before every setDataToView.
		showMultiReturnGoodsRecord = order.isMultiReturnGoodsOrder();
		//订单是否有退款记录(货到付款&待发货&取消状态下 需要显示订单取消流水)
		showCancelRecord = isCashOnDelivery && order.getRefundStatus() == 3 && !order.isMultiReturnGoodsOrder();//退款状态
		//订单是否有申请退货记录
		showRejectRecord = OrderStatusHelper.hasRejectRecord(order) && !isFromReFundOrder && !order.isMultiReturnGoodsOrder();

        boolean isCashOnDeliverCanceled = isCashOnDelivery && order.getOrderStatus() == 2;
		// A refund record is hidden whenever a reject or cancel record is shown, when a
		// cash-on-delivery order is canceled, or in the refund-list context.
		showRefundRecord = OrderStatusHelper.hasRefundRecord(order)
                && !showRejectRecord && !isFromReFundOrder && !showCancelRecord && !isCashOnDeliverCanceled && !order.isMultiReturnGoodsOrder();

        /**
         * 待付款时显示取消订单按钮
         */
		showCancelAction = (order.getOrderStatus() == 1);

		// Returning goods needs status 5 (shipped) and at least one unit not yet returned.
		showRejectAction = order.getOrderStatus() == 5
                            && !hasNothingToReject()
                            && !isFromReFundOrder;

		/**
		 * 待发货时显示申请退款按钮
		 */
		boolean canApplyRefundByConfig = (order.getOrderStatus() == 3
				&& !order.isExcessPayment());

		// moneyId may be null or "NaN"; both count as 0, meaning no refund record.
		int isMoneyNum = getNumberFormat(order.getMoneyId());

		// With no money id, any order awaiting shipment qualifies. With one, refund status 1 is
		// required.
		boolean canApplyRefundByMoney = (order.getOrderStatus() == 3 &&
				(isMoneyNum == 0 || (isMoneyNum > 0 && order.getRefundStatus() == 1)));

		boolean canApplyRefundPreSale = order.isPreSaleOrder() && (order.getOrderStatus() == 3);
		boolean objReturnSelfSale = (canApplyRefundByConfig || canApplyRefundByMoney || canApplyRefundPreSale);
		// All three refund routes need status 3, and the button also needs refund status -1.
		// Example: status 3, moneyId null, refund status -1 and no refund-list context gives a
		// visible refund button.
		showRefundAction =  objReturnSelfSale && !isFromReFundOrder && (order.getRefundStatus() == -1);

		// A group refund without return-back, or a payment-account-failure cancel, triggers a
		// fetch of the refund account; its callback later redraws the failed-payment panel.
		boolean needCanRefundToAccount = (order.getGroupDetailId() > 0 && order.getRefundStatus() == 3 && !order.isEnabledReturnBack()) || order.isOrderCancleByPayAccountFail();
		if(needCanRefundToAccount){
			getNewCustomerRefundAccount(order.getMoneyId());
		}

	}

	/**
	 * 格式化字符串为数字，moneyId有可能返回 “Nan” ，需做拦截处理
	 */
	public static int getNumberFormat(String moneyId){
		// Example: null or "NaN" gives 0; any other text is passed to IdParser.parseInt.
		return (null == moneyId || "NaN".equals(moneyId)) ? 0 : IdParser.parseInt(moneyId);
	}

	/**
	 * 获取客户退款账户信息
	 */
	private ApiCallback refundAccountCallback = new ApiCallback(this, false, false) {

		@Override
		public void handleSuccess(ApiResponse response) {
			JsonConverter jsonConverter = new JsonConverter();
			// The parsed bean is kept in refundAccountBean and read again by later
			// showCanceledFailed calls.
			refundAccountBean = (RefundAccountBean) jsonConverter.fromJson(response.getResult(), RefundAccountBean.class);
			// The enabled state of the account becomes the isShowPayFail argument, which decides
			// whether the improve-account panel shows.
			boolean isShow = RefundAccountUtils.isRefundAccountEnabled(refundAccountBean);

			//此时用于隐藏了"完善账号信息"按钮
			showCanceledFailed(isShow);
		}

		@Override
		public void onFailed(int errorCode) {

		}
	};

	private void getNewCustomerRefundAccount(String moneyId) {

		// Failures of this lookup are silent, and onFailed does nothing.
		refundAccountCallback.setShowErrorTip(false);
		ApiClient.getInstance().getRefundAccount(order.getCustomerId(), 2, moneyId,"", refundAccountCallback);

	}

	/**
	 * 填充界面
	 */
	private void setDataToView() {
		// The content root becomes visible only after an order has loaded.
		findViewById(R.id.activity_order_detail_ll).setVisibility(View.VISIBLE);
		// 头部
		setOrderHeader();
        // 线下订单取货地址
        initOffLineGoodsMessage(order);
		// 地址
		initReceiverMessage();
		// 清关身份证信息
		initIdCardView();
		// 取消记录
		initCancelView();
		// 退货退款
		initSaleRecordView();
		// 商品
		initGoodsView();
		// 费用
		initCosts();
		// 买家留言
		initBuyerMessage();
		// 客服
		initCustomService();
		//返积分提醒
		setGainView();
		//订单基本信息
		setOrderFooter();
		// 底部按钮
		boolean showPay = setToPayOrderAction();//待付款按钮
		// The action bars run after the header has set deliverTimeTv, and each one reports whether
		// it takes space.
		boolean showSend=setToSendOrderAction();//待发货
		boolean showSent=setSentOrderAction();//准备签收
		boolean showTogroup=setWaitGroupAction();//待成团

		// The bottom padding is turned on if any bar is shown, and it stays on if it was already
		// on.
		showPadding=showPadding|showPay |showSend|showSent	|showTogroup;

		setActionPadding(showPadding);
		//进去到详情 reset scroll view to top view
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				orderDetailSv.scrollTo(0, 0);
			}
		},200);
	}

	/**
	 * 买家留言
	 */
	private void initBuyerMessage() {
		// An empty buyer message hides the text but keeps its border's space, because the border
		// is set to INVISIBLE rather than GONE.
		boolean hasBuyerMessage = !StringUtils2.isEmpty(order.getBuyerMessage());

		TextView orderInfoContentTv = (TextView) findViewById(R.id.activity_order_detail_buyer_message_tv);
		View buyerMessageBorderView = findViewById(R.id.activity_order_detail_buyer_message_border_view);

		if (!hasBuyerMessage) {
			orderInfoContentTv.setVisibility(View.GONE);
			buyerMessageBorderView.setVisibility(View.INVISIBLE);
		} else {
			orderInfoContentTv.setVisibility(View.VISIBLE);
			buyerMessageBorderView.setVisibility(View.VISIBLE);
			String buyerMessageStr = "买家留言：" + order.getBuyerMessage();
			orderInfoContentTv.setText(buyerMessageStr);
		}
	}


	/**
	 * 联系客服（电话 & 在线客服）
	 */
	private void initCustomService() {
		// The phone entry depends on the order's service phone; the online chat entry depends on
		// the global customer-service switch.
		boolean hasPhone = !StringUtils2.isEmpty(order.getCustomerSevicePhone());
		boolean hasCustomerService = CustomerServiceConfig.isCustomerServiceOpen();

		//若均为否的话，llLayout就整个隐藏
		LinearLayout itemLl = (LinearLayout) findViewById(R.id.activity_order_detail_custom_service_ll);
		View borderView = findViewById(R.id.activity_order_detail_custom_service_border_view);
		// The whole block hides only when both entries are missing.
		if(!hasPhone && !hasCustomerService){
			itemLl.setVisibility(View.GONE);
		}else{
			itemLl.setVisibility(View.VISIBLE);
		}

		// The divider shows only when both entries are present.
		if(!hasPhone || !hasCustomerService){
			borderView.setVisibility(View.GONE);
		}else{
			borderView.setVisibility(View.VISIBLE);
		}

		LinearLayout phone = (LinearLayout) findViewById(R.id.order_detail_contact_phone_tv);
		if(hasPhone){
			phone.setVisibility(View.VISIBLE);
			phone.setOnClickListener(this);
		}else{
			phone.setVisibility(View.GONE);
		}

		LinearLayout conService = (LinearLayout) findViewById(R.id.order_detail_contact_service_tv);
		if(hasCustomerService){
			conService.setVisibility(View.VISIBLE);
			conService.setOnClickListener(this);
		}else{
			conService.setVisibility(View.GONE);
		}
	}

	/**
	 * 金额信息
	 */
	private void initCosts() {
		if(order != null){
			//满减(优惠券)
			TextView reduceDescriptionTv = (TextView) findViewById(R.id.activity_order_detail_coupon_reduce_description_tv);
			TextView couponReduceTv = (TextView) findViewById(R.id.activity_order_detail_coupon_reduce_tv);

			// A coupon line appears only when a coupon was used and its value parses above 0.
			if (order.hasUseCoupon() && IdParser.parseDouble(order.getCouponValue()) > 0) {
				reduceDescriptionTv.setVisibility(View.VISIBLE);
				couponReduceTv.setVisibility(View.VISIBLE);

				String nameDescription = OrderStatusHelper.getCouponTypeName(order.getCouponType());
				StringUtils2.setTextSafely(reduceDescriptionTv, nameDescription);
				couponReduceTv.setText("¥-" + order.getCouponValue());
			} else {
				reduceDescriptionTv.setVisibility(View.GONE);
				couponReduceTv.setVisibility(View.GONE);
			}

			//促销规则msg
			TextView fullReduceDescriptionTv = (TextView) findViewById(R.id.activity_order_detail_full_reduce_description_tv);
			TextView fullReduceTv = (TextView) findViewById(R.id.activity_order_detail_full_reduce_tv);
			if (order.getFullReduceMoneyInDouble() > 0) {
				fullReduceDescriptionTv.setVisibility(View.VISIBLE);
				fullReduceTv.setVisibility(View.VISIBLE);
				fullReduceTv.setText("¥-" + order.getFullReduceMoney());
			} else {
				fullReduceDescriptionTv.setVisibility(View.GONE);
				fullReduceTv.setVisibility(View.GONE);
			}

			// 运费(门店自提时显示“门店自提”)
			TextView transportTv = (TextView) findViewById(R.id.activity_order_detail_carriage_tv);
			TextView transportDescriptionTv = (TextView) findViewById(R.id.activity_order_detail_carriage_description_tv);
			// Store-pickup orders show a pickup label instead of a fee. Otherwise a fee that
			// parses to 0 or less is shown as free shipping.
			if(order.isStorePicked()){
				transportTv.setText("门店自提");
			}else{
				if (IdParser.parseDouble(order.getTransportAmount()) > 0) {
					transportTv.setText("¥" + order.getTransportAmount());
				} else {
					transportTv.setText("免运费");
				}
			}

			//是否是外卖订单,”运费“改为“配送费”
			if(order.getIsTakeAwayOrder()){
				transportDescriptionTv.setText("配送费");
			}
			else{
				transportDescriptionTv.setText("运费");
			}

			// 关税
			TextView tariffDescriptionTv = (TextView) findViewById(R.id.activity_order_detail_tariff_description_tv);
			TextView tariffTv = (TextView) findViewById(R.id.activity_order_detail_tariff_tv);
			// A tariff is shown only when it is above 0, formatted with two decimals.
			if (order.getTotalTariffAmount() > 0) {
				tariffDescriptionTv.setVisibility(View.VISIBLE);
				tariffTv.setVisibility(View.VISIBLE);
				tariffTv.setText("¥" + df.format(order.getTotalTariffAmount()));
			} else {
				tariffDescriptionTv.setVisibility(View.GONE);
				tariffTv.setVisibility(View.GONE);
			}

			TextView paymentTv = (TextView) findViewById(R.id.activity_order_detail_payment_tv);

			boolean isCPicked = (order.getOrderStatus() == 4) && order.getCityDeliveryStatus() != 2;//本地配送状态

			boolean isStoreCashOnDelivery = IdParser.parseInt(order.getGoodsId()) == 0 && IdParser.parseInt(order.getMoneyId()) > 0;

			String price;
			if(!(order.isCityOnDelivery() && order.isCashOnDelivery() && (order.getOrderStatus() == 3
					|| order.getOrderStatus() == 1
					|| order.getOrderStatus() == 11
					|| isCPicked || isStoreCashOnDelivery || order.getCityDeliveryStatus() == 1))
					&& order.getOrderStatus() != 1){
				price = "订单金额：¥"+order.getPayment();
			}else{
				price = "订单金额：¥"+ order.getPayment();
			}
			// 订单金额： is five characters, so both the color and the style start at ¥ (offset 5) and
			// cover the amount.
			SpannableStringBuilder style = SpanUtils.colorFrom(price, this.getResources().getColor(R.color.main_color), 5);
			SpanUtils.styleRange(style, 5, price.length());
			paymentTv.setText(style);

			TextView accountAmountTv = (TextView) findViewById(R.id.activity_order_detail_account_amount_tv);
			if (!StringUtils2.isEmpty(order.getAccountAmountTips())) {
				accountAmountTv.setVisibility(View.VISIBLE);
				accountAmountTv.setText(order.getAccountAmountTips());
			} else {
				accountAmountTv.setVisibility(View.GONE);
			}

			//平台余额抵扣金额提示
			TextView extraAmountTv = (TextView) findViewById(R.id.activity_order_detail_extra_amount_tv);
			if(!StringUtils2.isEmpty(order.getExtraAmountTips())){
				extraAmountTv.setVisibility(View.VISIBLE);
				extraAmountTv.setText(order.getExtraAmountTips());
			}else{
				extraAmountTv.setVisibility(View.GONE);
			}

			// 积分抵扣
			TextView integralTv = (TextView) findViewById(R.id.activity_order_detail_integral_tv);
			if (!StringUtils2.isEmpty(order.getIntegralReduceAmountTips())) {
				integralTv.setText(order.getIntegralReduceAmountTips());
				integralTv.setVisibility(View.VISIBLE);
			} else {
				integralTv.setVisibility(View.GONE);
			}

			//货到付款提示
			TextView cashOnDeliverTipTv = (TextView) findViewById(R.id.activity_order_detail_cash_on_deliver_tip_tv);
			// The tip text is wrapped in parentheses.
			if (isCashOnDelivery) {
				cashOnDeliverTipTv.setVisibility(View.VISIBLE);
				StringUtils2.setTextSafely(cashOnDeliverTipTv, "(" + order.getCashOnDeliveryTips() + ")");
			}else{
				cashOnDeliverTipTv.setVisibility(View.GONE);
			}

			// When any tip line under the payment is visible, the payment line loses its 10 dp
			// bottom gap.
			if(hasOneShow(extraAmountTv, accountAmountTv, integralTv, cashOnDeliverTipTv)){
				paymentTv.setPadding(0, 0, 0, 0);
			}else{
				paymentTv.setPadding(0, 0, 0, DensityUtils.dp2px(this, 10f));
			}
		}
	}

	/**
	 * Returns true at the first view that is VISIBLE, and false when none is.
	 */
	private boolean hasOneShow(View ... views) {
		boolean result = false;
		if(!CollectionUtils.isEmpty(views)) {
			for(int i = 0; i < views.length; i++) {
				if(views[i].getVisibility() == View.VISIBLE) {
					return true;
				}
			}
		}
		return result;
	}

	private void initIdCardView() {
		if(order != null) {
			LinearLayout container = (LinearLayout) findViewById(R.id.activity_order_detail_custom_cleanrance_ll);
			container.setOnClickListener(this);
			// The customs section shows only when an ID card number is present; its click listener
			// is attached either way.
			if (!StringUtils2.isEmpty(order.getCardNo())) {
				container.setVisibility(View.VISIBLE);
			}else{
				container.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 申请退货：无多物流包裹时进入退货商品选择，否则进入多包裹退货商品选择
	 */
	public void handleReturnGoodsAction(){
		// A single-package order hands the whole order to the item picker, while a multi-package
		// order passes only its tid. Both use request code 0, and onActivityResult handles the
		// result.
		if(!order.isMultiPackage()) { // 无包含多物流时 调用老接口
			Intent intent = new Intent(this, RefundGoodsSelectionActivity.class);
			intent.putExtra("model_order", order);
			startActivityForResult(intent, 0, false);
		}else{
			Intent intent = new Intent(this, RefundMultiGoodsSelectionActivity.class);
			intent.putExtra("order_id", order.getTid());
			startActivityForResult(intent, 0, false);
		}
	}
	/*
	 * 处理点击事件
	 */
	@Override
	public void onClick(View v) {
		// The shared click handler for the whole screen. Many branches read order without a null
		// check and rely on the views being clickable only after a load.
		switch (v.getId()) {
			case R.id.ibt_back:
                if(!openOrderListIfNeeded()){
					finishAnimation();
                }
				break;

			// The header and every group button open the same group detail for this order's group
			// id and group status.
			case R.id.activity_order_detail_head_rl:
			case R.id.order_detail_group_on_to_send_tv:
			case R.id.order_detail_group_on_sent_tv:
			case R.id.order_detail_group_on_wait_tv:
			case R.id.order_detail_group_on_cancel_tv:
				if(order != null){
					Navigator.openGroupOnDetailByType(this, "" + order.getGroupDetailId(), order.getGroupStatus());
				}
				break;

			case R.id.off_line_goods_store_phone_tv:
				callOffLineStore(order.getStoreTelephone());
				break;

			case R.id.off_line_goods_address_location_iv:
				// The store's address, name and coordinates are packed into a SubbranchInfoBean,
				// with latitude and longitude as strings, for the map screen.
				SubbranchInfoBean subbranchInfoBean = new SubbranchInfoBean();
				subbranchInfoBean.setAddress(order.getStoreAddress());
				subbranchInfoBean.setStoreName(order.getTmallShopName());
				subbranchInfoBean.setLat("" + order.getLatitude());
				subbranchInfoBean.setLng(""+order.getLongitude());
				Intent intent = new Intent();
				intent.setClass(this, SubbranchMapActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("detail_subbranch_info", subbranchInfoBean);
				intent.putExtras(bundle);
				startActivity(intent, false);
				break;

			case R.id.activity_order_detail_refund_ll:
				Intent returnIntent = new Intent(this, RefundOrderDetailActivity.class);
				returnIntent.putExtra("money_id", order.getMoneyId());
				startActivityForResult(returnIntent, 0, false);
				break;
			case R.id.activity_order_detail_reject_ll:
				Intent refundOpenRefundList = new Intent(this, RefundGoodsOrderDetailsActivity.class);
				refundOpenRefundList.putExtra("return_goods_id", order.getGoodsId());
				startActivityForResult(refundOpenRefundList, 0, false);
				break;
			case R.id.activity_order_detail_cancel_ll:
				Navigator.openRefundCancelDetail(this, order.getMoneyId());
				break;
			case R.id.activity_order_detail_service_ll:

				// After-sale type 1 opens the refund list, and it opens that list directly unless
				// the status text is shipped or completed.
				if(order.getAfterSaleOrderType()==1){
					boolean openRefundList = !(order.getStatus().equals("已发货") || order.getStatus().equals("已完成"));
					Intent  intentRefund=new Intent(this,RefundListActivity.class);
					intentRefund.putExtra("order_id", order.getTid());
					intentRefund.putExtra("OPEN_REFUND_LIST", openRefundList);
					startActivity(intentRefund);
					break;
				}
				// Otherwise a refund record opens the refund detail, and anything else opens the
				// return-goods detail.
				if (showRefundRecord) {
					Intent refundIntent = new Intent(this, RefundOrderDetailActivity.class);
					refundIntent.putExtra("money_id", order.getMoneyId());
					startActivityForResult(refundIntent, 0, false);
				}else{
					Intent openActivity = new Intent(this, RefundGoodsOrderDetailsActivity.class);
					openActivity.putExtra("return_goods_id", order.getGoodsId());
					openActivity.putExtra("FROM_ORDER_DETAIL", true);
					startActivityForResult(openActivity, 0, false);
				}
				break;
				
		//物流
			case R.id.activity_order_detail_logistics_rl:
				MobclickAgent.onEvent(this, "memberWatchLogisticsEvent");
				// A single shipment opens logistics by tid. For multiple packages, every package
				// id is collected in list order.
				if(order.getMultiPackageList() == null || order.getMultiPackageList().size() == 0) {
					startLogisticsActivity(order.getTid());
				} else {
				    String []packageIds = new String[order.getMultiPackageList().size()];
                    for(int i=0;i<order.getMultiPackageList().size();i++){
                        packageIds[i]=((MultiPackageBean) order.getMultiPackageList().get(i)).getPackageId();
					}
                    startMultiLogisticsActivity(packageIds,order.getTid());
				}
				break;
				
		//清关信息
			case R.id.activity_order_detail_custom_cleanrance_ll:
				Intent cleranceIntent = new Intent(this, CustomsClearanceMsgActivity.class);
				cleranceIntent.putExtra("OrderBean", order);
				startActivity(cleranceIntent,false);
				break;
		//客服
			case R.id.order_detail_contact_service_tv:
				IMManager.getInstance().openChatServiceEntry(this);
				break;
		//客服
			case R.id.order_detail_contact_phone_tv:
				showPhoneCallDialog();
				break;
			//退款 activity_order_detail_to_send_action_rl
			case R.id.activity_order_detail_refund_action_tv:
				if(!fastClickAvoider.isFastClick()) {
					MobclickAgent.onEvent(this, "memberApplyRefundEvent");
					// When this flag is set, the tap ends here; only platform types 2 and 3 get a
					// toast telling the user to contact service.
					if(order.getIsEnableRefund()){
						if(2 == order.getOrderPlatformType() || 3 == order.getOrderPlatformType()) {
							ToastUtil.showToast(this, "该订单暂不支持线上退款，相关售后问题请联系客服处理~");
						}
						return;
					}
					// Cash-on-delivery orders go to the cancel-apply flow (type 0), and all others
					// to the refund apply (type 1).
					if (isCashOnDelivery) {
						Navigator.openRefundCancelApply(this, 0, order);
					} else {
						Navigator.openRefundApplyWithOrder(this, 1, order);
					}
				}

				break;
			case R.id.order_detail_check_code_tv:
				//查看提货码弹窗
				OfflineGoodsCodeDialog dialog = new OfflineGoodsCodeDialog(this);
				dialog.showPickedUpCode(order);
				break;
			//退货 activity_order_detail_sent_rl
			case R.id.activity_order_detail_return_action_tv:
				if(!fastClickAvoider.isFastClick()) {
					// When this flag is set, the return is refused with a toast, and platform type
					// 1 gets a partly-unshipped message.
					if(order.getIsEnableReturnGoods()){
						if(order.getOrderPlatformType() == 1){
							ToastUtil.showToast(this, "该订单有部分商品未发货，暂不可申请退货~");
						}else{
							ToastUtil.showToast(this, "该订单暂不支持线上退货，相关售后问题请联系客服处理~");
						}
						return;
					}
					//订单明细页面申请退货
					handleReturnGoodsAction();
				}
				break;
			case R.id.order_detail_confirm_receive_tv:
				orderConfirmReceiveShower.showConfirmDialog(order);
				break;
			case R.id.activity_order_detail_cancel_tv:
				if(!fastClickAvoider.isFastClick()) {
					// After a payment timeout, both the cancel and pay buttons show the timeout
					// dialog instead of acting.
					if (!StringUtils2.isEmpty(order.getEndPayTime()) && payTimeOut) {
						//当前是待付款时才需要对倒计时时间做判断
						showPayTimeOutDialog("支付超时，订单已取消。",false);
					} else {
						showCancelDialog();
					}
				}
				break;
			case R.id.activity_order_detail_pay_tv:
				if(!fastClickAvoider.isFastClick()) {
					if (!StringUtils2.isEmpty(order.getEndPayTime()) && payTimeOut) {
						//当前是待付款时才需要对倒计时时间做判断
						showPayTimeOutDialog("支付期限过了，下次要早点哦。",false);
					} else {
						MobclickAgent.onEvent(this, "memberPayNowEvent");
						// Stores the isDetailToPay preference as 1 before the pay screen opens
						// with the order.
						PrefsHelper.putInt(this, "isDetailToPay", 1);
						Intent payIntent = new Intent();
						payIntent.putExtra("model_order", order);
						payIntent.setClass(OrderDetailActivity.this, PayActivity.class);
						startActivity(payIntent, false);
					}
				}
				break;
			case R.id.activity_order_detail_fail_pay_action_tv:
				if(!fastClickAvoider.isFastClick()) {
					// A group order with refund status 3 and no return-back opens refund apply
					// type 3; every other case opens the default apply, type 4, by money id.
					boolean canRefundTotalByClosedNum = (order.getGroupDetailId() > 0 && order.getRefundStatus() == 3 && !order.isEnabledReturnBack());
					if(canRefundTotalByClosedNum){
						Navigator.openRefundApplyWithOrder(this, 3, order);
					}else{
						Navigator.openRefundApplyDefault(this, 4, order.getMoneyId(), false);
					}
				}
				break;
			default:
				break;
		}
	}

	/*
	 * 拨打商家客服电话
	 */
	private void showPhoneCallDialog() {
		// A new dialog is built on each tap and shows the order's service phone.
		final AlertDialog callPhoneDialog = new AlertDialog.Builder(this).create();
		callPhoneDialog.show();
		callPhoneDialog.getWindow().setContentView(R.layout.dialog_callphone);
		TextView titleTv = (TextView) callPhoneDialog.getWindow().findViewById(R.id.tv_title);
		TextView titlePhone = (TextView) callPhoneDialog.getWindow().findViewById(R.id.tv_phone);
		titleTv.setText("拨打商家客服电话");
		StringUtils2.setTextSafely(titlePhone, order.getCustomerSevicePhone());

		callPhoneDialog.getWindow().findViewById(R.id.btn_cancel).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				callPhoneDialog.dismiss();
			}
		});

		callPhoneDialog.getWindow().findViewById(R.id.btn_ok).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				final Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+ order.getCustomerSevicePhone()));
		    	// The call starts only after CALL_PHONE is granted, and the dialog closes whether
		    	// permission is granted or refused.
		    	PermissionManager.getInstance().requestPermission(OrderDetailActivity.this, new PermissionCallBack() {
					@Override
					public void onSuccess(String result) {
						startActivity(intent);
						callPhoneDialog.dismiss();
					}
					@Override
					public void onfail(String result) {
						//拒绝授权，关闭对话框
						callPhoneDialog.dismiss();
		    		}
				},"android.permission.CALL_PHONE");
			}
		});
	}

	/*
	* 联系商家
	* */
	private void callOffLineStore(final String phone) {
		if(!StringUtils2.isEmpty(phone)){
			// The dialog, its title and its number are built on the first call only and reused
			// after that.
			if(confirmDialog == null) {
				confirmDialog = new CallConfirmDialog(this);
				confirmDialog.setCustomTitle("是否拨打" + phone);
				confirmDialog.setKeepListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						final Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+ phone));
						PermissionManager.getInstance().requestPermission(OrderDetailActivity.this, new PermissionCallBack(){
							@Override
							public void onSuccess(String result) {
								startActivity(intent);
								confirmDialog.dismiss();
							}
							@Override
							public void onfail(String result) {
								//拒绝授权，关闭dialog
								confirmDialog.dismiss();
							}
						},"android.permission.CALL_PHONE");
					}
				});
				confirmDialog.setConfirmListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						confirmDialog.dismiss();
					}
				});
			}
			confirmDialog.show();
		}

	}
	/**
	 * 确认收货
	 * @param orderCode
	 */
	private void confirmReceive(String orderCode) {
		// Nothing is sent unless the user is logged in, and failures are silent.
		if(AppSession.isLoggedIn()){
			ApiClient.getInstance().confirmReceipt("" + AppSession.AppConfig.getCustomerId(),
					orderCode, new ApiCallback(this, true) {
						@Override
						public void handleSuccess(ApiResponse response) throws Exception {
							ToastUtil.showSuccess(OrderDetailActivity.this, "确认收货成功");
							AccountNavigator.onTabFourNeedShowNum(OrderDetailActivity.this, 0);
							AccountNavigator.onTabFourNeedShowNum(OrderDetailActivity.this, 3);
							// On success the order is loaded again through initData, and the
							// evaluation center opens on top.
							initData();
							Intent evaIntent=new Intent(OrderDetailActivity.this, EvaluatsCenterActivity.class);
							startActivity(evaIntent, false);
						}
						@Override
						public void onFailed(int errorCode) {
						}
					});
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result codes 9 and 1 from the screens started for results trigger a refetch; other codes
		// are ignored.
		if (9 == resultCode) {
			//再次刷新订单
			refreshOrderDetail();
		}else if(1 == resultCode){
			refreshOrderDetail();
		}
	}

	/**
	 * 启动物流信息.
	 *
	 * @param orderCode
	 */
	private void startLogisticsActivity(String orderCode) {
		// The single-shipment logistics screen is keyed by the order tid.
		Intent intent = new Intent(this, OrderLogisticsDetailActivity.class);
		intent.putExtra("order_id", orderCode);
		startActivity(intent, false);
	}

	/**
	 * 启动多物流信息.
	 *
	 * @param orderCode
	 */
	private void startMultiLogisticsActivity(String[] packageIds, String orderCode) {
		// The multi-package screen receives every package id together with the order tid.
		Intent intent = new Intent(this, MultiLogisticsDetailActivity.class);
		intent.putExtra("key_logistic_ids", packageIds);
		intent.putExtra("key_order_id", orderCode);
		startActivity(intent, false);
	}

	/*
	 * 取消订单
	 */
	private void showCancelDialog() {
		//on cancel order 
		if (cancelOrderDialog == null) {
			// The dialog is five sixths of the screen width; for example, a 1080 px screen gives
			// 900 px.
			int dialogWidth = DensityUtils.getScreenWidth(this) * 5 / 6;
			cancelOrderDialog = new ConfirmDialog(this, dialogWidth);

			final TextView title = cancelOrderDialog.getTitleView();
			final TextView cancle = cancelOrderDialog.getLeftButton();
			final TextView keep = cancelOrderDialog.getRightButton();

			title.setText("取消订单后，该笔订单将作废。确认取消？");
			OnClickListener cancelClickListener = new OnClickListener() {
				@Override
				public void onClick(View v) {

					// The left button only closes the dialog. The right button sends the cancel
					// request and leaves the dialog open until cancelOrderCallBack dismisses it.
					if (v == cancle) {
						MobclickAgent.onEvent(OrderDetailActivity.this, "memberCancelOrdeCancalEvent");
						cancelOrderDialog.dismiss();
					} else if (v == keep) {
						int customerId = AppSession.AppConfig.getCustomerId();
						String orderCode = order.getTid();
						MobclickAgent.onEvent(OrderDetailActivity.this, "memberCancelOrderSureEvent");
						ApiClient.getInstance().cancelOrder(customerId, orderCode, cancelOrderCallBack);
					}
				}
			};
			cancelOrderDialog.setLeftButtonListener(cancelClickListener);
			cancelOrderDialog.setRightButtonListener(cancelClickListener);
		}
		cancelOrderDialog.show();
	}

	/**
	 * Both success and a failed business response end with the order marked canceled locally and
	 * redrawn; only success shows a toast.
	 */
	private final ApiCallback cancelOrderCallBack = new ApiCallback(this, true) {
		@Override
		public void handleSuccess(ApiResponse response) {
			cancelOrderDialog.dismiss();
			ToastUtil.showSuccess(OrderDetailActivity.this, "订单取消成功");
			AccountNavigator.onTabFourNeedShowNum(OrderDetailActivity.this, 0);
			AccountNavigator.onTabFourNeedShowNum(OrderDetailActivity.this, 1);
			order.setOrderStatus("2");
			order.setStatus("已取消");
			prepareData();
			setDataToView();

		}
		@Override
		public void onBusinessFailure(ApiResponse response) {
			if(response.isFailed()) {
				cancelOrderDialog.dismiss();
				AccountNavigator.onTabFourNeedShowNum(OrderDetailActivity.this, 0);
				AccountNavigator.onTabFourNeedShowNum(OrderDetailActivity.this, 1);
				order.setOrderStatus("2");
				order.setStatus("已取消");
				prepareData();
				setDataToView();
			}
		}
		@Override
		public void onFailed(int errorCode) {
		}
	};

	private ApiCallback getExpressCallback = new ApiCallback(this) {

		@Override
		public void handleSuccess(ApiResponse response) throws Exception {
			JsonConverter converter = new JsonConverter();
			// An empty result is ignored. Otherwise expressList is parsed, and only a non-empty
			// list updates the logistics row.
			if(!StringUtils2.isEmpty(response.getResult())){
				List<ExpressInfoBean> expressInfoList = new ArrayList<ExpressInfoBean>();
				expressInfoList = converter.fromJsonList(response.getResultString("expressList"),ExpressInfoBean.class);
				if(!ListUtils.isEmpty(expressInfoList)){
					initExpressView(expressInfoList);
				}
			}
		}

		@Override
		public void onFailed(int errorCode) {

		}

	};

	/**
	 * Handles every order-detail reply, whether from initData or refreshOrderDetail.
	 */
	private class OrderDetailLoader extends ApiCallback {

		public OrderDetailLoader(Activity context) {
			super(context);
			// Server messages and error toasts are turned off, so the failure methods below decide
			// what the user sees.
			setUseServerMessage(false);
			setShowErrorTip(false);
		}
		
		@Override
		public void handleSuccess(ApiResponse response){
			// order is set to an empty bean first, so it is never null below. prepareData and
			// setDataToView then always run, using the empty bean when the list is missing or
			// empty.
			order = new OrderBean();
			try {
				JsonConverter converter = new JsonConverter();
				if(!StringUtils2.isEmpty(response.getResult())){
					List<OrderBean> orderList=converter.fromJsonList(response.getResultString("orderList") ,OrderBean.class);
					if(!ListUtils.isEmpty(orderList)){
						order=orderList.get(0);
						// isCashOnDelivery is updated only when a real order arrives.
						isCashOnDelivery = order.isCashOnDelivery();
						LogUtil.debug(BaseActivity.TAG, "test:onResult");
					}
				}
			} catch (Exception e) {
				// A parse failure reports code 1, which onFailed below does not act on.
				onFailed(1);
				e.printStackTrace();
			}
			if(order!=null){
				prepareData();
				setDataToView();
			}
		}
		
		@Override
		public void onBusinessFailure(ApiResponse response) {
			super.onBusinessFailure(response);
			// A failed business response shows the timeout dialog with isFinishParent true, so
			// pressing OK closes this screen.
			if(response.isFailed()){
				showPayTimeOutDialog("支付期限过了，下次要早点哦。",true);
			}
		}
		
		@Override
		public void onFailed(int errorCode) {
			// Only error code 2 shows the network-error toast; other codes are silent.
			if(2 == errorCode){
				ToastUtil.showNetworkError(OrderDetailActivity.this);
			}
		}
	}


}
