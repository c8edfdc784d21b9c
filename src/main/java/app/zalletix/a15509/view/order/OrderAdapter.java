/*
 * Renders each order as a header row, one row per goods item and a footer row in a multi-type
 * list, and turns taps into navigation. Any row opens the order detail, the footer's action button
 * opens a pickup code, logistics or payment, and the confirm button starts receipt confirmation.
 * Rows find their order through a position tag set each time a view is bound. Confirmation goes
 * through an OrderConfirmReceiveShower created with the adapter: it shows a dialog and calls back
 * onConfirm, which sends the request and on success opens the evaluation center.
 */
package app.zalletix.a15509.view.order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.api.ApiClient;
import app.zalletix.a15509.center.AccountNavigator;
import app.zalletix.a15509.core.AppSession;
import app.zalletix.a15509.model.javabean.order.OrderBean;
import app.zalletix.a15509.model.javabean.order.OrderGoodsBean;
import app.zalletix.a15509.presenter.order.OrderStatusHelper;
import app.zalletix.a15509.view.MultiViewTypeAdapter;
import app.zalletix.a15509.view.evaluate.EvaluatsCenterActivity;
import app.zalletix.a15509.view.pay.PayActivity;

import com.sylarix.androidframe.common.display.DensityUtils;
import com.sylarix.androidframe.common.image.ImageLoader;
import com.sylarix.androidframe.common.text.StringUtils2;
import com.sylarix.androidframe.common.text.SpanUtils;
import com.sylarix.androidframe.common.toast.ToastUtil;
import com.sylarix.module.base.BaseActivity;
import com.sylarix.module.request.ApiCallback;
import com.sylarix.module.request.ApiResponse;
import com.sylarix.module.util.ViewFinder;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;

public class OrderAdapter extends MultiViewTypeAdapter<OrderBean> implements
		OrderConfirmReceiveShower.OnConfirmListener {
	/**
	 * Formats money with exactly two decimals, so 12.5 becomes 12.50; it is shared by all goods
	 * rows.
	 */
	private DecimalFormat df = new DecimalFormat("0.00");
	/**
	 * One dialog helper per adapter, reused for every order; the constructor registers this
	 * adapter as its confirm listener.
	 */
	private OrderConfirmReceiveShower orderConfirmReceiveShower;

	public OrderAdapter(Context context) {
		super(context);

		orderConfirmReceiveShower = new OrderConfirmReceiveShower(context);
		orderConfirmReceiveShower.setConfirmListener(this);

	}

	@Override
	public int getCenterItemsCount(int position) {
		// The count is the number of goods rows between an order's header and footer: the length
		// of its item array, or 0 when the order or the array is null.
		OrderBean entity = getModels().get(position);
		if (entity != null && entity.getItemList() != null) {
			return entity.getItemList().length;
		}
		return 0;
	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {

		// A recycled view is reused only when its tag under key Integer.MIN_VALUE is 0, the header
		// type. Otherwise it is released, and a cached header view or a freshly inflated one takes
		// its place.
		if (null == convertView || (Integer) convertView.getTag(Integer.MIN_VALUE) != 0) {
			releaseItem(convertView);
			convertView = getItemFromCache(0);
			if (null == convertView) {
				convertView = inflater.inflate(R.layout.item_order_bill_head, null);
			}
		}

		OrderBean orderBean = getModels().get(position);
		// The position tag lets orderItemClickListener find this order when the row is tapped.
		convertView.setTag(R.id.tag_position, position);
		convertView.setOnClickListener(orderItemClickListener);
		getOrderHeadView(orderBean, convertView);
		return convertView;
	}

	@Override
	public View getCenterItemView(int position, int itemPosition, View convertView, ViewGroup parent) {

		// This is the same reuse check as the header, with type 1 for goods rows.
		if (null == convertView || (Integer) convertView.getTag(Integer.MIN_VALUE) != 1) {
			releaseItem(convertView);
			convertView = getItemFromCache(1);
			if (null == convertView) {
				convertView = inflater.inflate(R.layout.item_order_goods, null);
			}
		}

		OrderBean orderBean = getModels().get(position);
		convertView.setTag(R.id.tag_position, position);
		convertView.setOnClickListener(orderItemClickListener);
		getOrderGoodsView(orderBean, itemPosition, convertView);
		return convertView;
	}

	@Override
	public View getFooterView(int position, View convertView, ViewGroup parent) {
		// This is the same reuse check, with type 2 for footers.
		if (null == convertView || (Integer) convertView.getTag(Integer.MIN_VALUE) != 2) {
			releaseItem(convertView);
			convertView = getItemFromCache(2);
			if (null == convertView) {
				convertView = inflater.inflate(R.layout.item_order_bill_foot, null);
			}
		}

		OrderBean orderBean = getModels().get(position);
		convertView.setTag(R.id.tag_position, position);
		convertView.setOnClickListener(orderItemClickListener);

		// Passes the order's position; the footer buttons keep it as their plain tag for
		// actionListener.
		getOrderFootView(convertView, position, orderBean);
		return convertView;

	}

	/**
	 * Binds goods row itemPosition of the order. A null entry in the item array leaves the
	 * recycled view untouched.
	 */
	public void getOrderGoodsView(OrderBean orderBean, int itemPosition, View convertView) {

		OrderGoodsBean orderGoodsBean = orderBean.getItemList()[itemPosition];

		if (null != orderGoodsBean) {
			TextView titleTv = ViewFinder.find(convertView, R.id.item_order_goods_description_tv);
			StringUtils2.setText(titleTv, orderGoodsBean.getTitle());

			TextView skuTv = ViewFinder.find(convertView, R.id.item_order_goods_sku_tv);
			if (StringUtils2.isEmpty(orderGoodsBean.getProductSKU())) {
				skuTv.setText("");
			} else {
				skuTv.setText(orderGoodsBean.getProductSKU());
			}

			TextView priceTv = ViewFinder.find(convertView, R.id.item_order_goods_price_tv);
			TextView numTv = ViewFinder.find(convertView, R.id.item_order_goods_num_tv);

			TextView returnNumTv = ViewFinder.find(convertView, R.id.item_order_goods_return_num_tv);
			final TextView integrationTv = ViewFinder.find(convertView, R.id.item_order_goods_integration_tv);
			// When isIntegralOrder() is true, price, count and return count are blanked and
			// integrationTv is shown instead.
			if (orderBean.isIntegralOrder()) {
				integrationTv.setVisibility(View.VISIBLE);
				priceTv.setText("");
				numTv.setText("");
				returnNumTv.setText("");
			} else {
				integrationTv.setVisibility(View.GONE);

				priceTv.setText("¥" + df.format(orderGoodsBean.getProductPrice()));
				numTv.setText("x" + orderGoodsBean.getNum());
				try {
					// The return count shows only when it is above zero and the order has a send
					// time; for example, returnNum 2 with a send time shows the label ending in
					// (x2).
					if (orderGoodsBean.getReturnNum() > 0 && orderBean != null && !StringUtils2.isEmpty(orderBean.getSendTime())) {
						returnNumTv.setText("退货数 (x" + orderGoodsBean.getReturnNum() + ")");
						returnNumTv.setVisibility(View.VISIBLE);
					} else {
						returnNumTv.setVisibility(View.GONE);
					}
				} catch (NumberFormatException e) {
					e.printStackTrace();
					returnNumTv.setVisibility(View.GONE);
				}
			}


			final TextView explainTv = ViewFinder.find(convertView, R.id.item_order_bill_foot_explain_notice_tv);
			ImageView borderView = ViewFinder.find(convertView, R.id.footer_order_goods_border_view);
				// The order explanation and its border appear only under the last goods row, and
				// only when the explanation is non-empty, so they show once per order.
				if (itemPosition == orderBean.getItemList().length - 1 && !StringUtils2.isEmpty(orderBean.getOrderExplain())){
					explainTv.setText(orderBean.getOrderExplain());
					explainTv.setVisibility(View.VISIBLE);
					borderView.setVisibility(View.VISIBLE);
				}else {
					explainTv.setVisibility(View.GONE);
					borderView.setVisibility(View.GONE);
				}

			ImageView view = ViewFinder.find(convertView, R.id.footer_order_goods_white_border_view);
			// The white separator shows between goods rows but not after the last one: with three
			// items, rows 0 and 1 show it and row 2 hides it.
			if (itemPosition == orderBean.getItemList().length-1){
				view.setVisibility(View.GONE);
			}else {
				view.setVisibility(View.VISIBLE);
			}

			ImageView goodsIv = ViewFinder.find(convertView, R.id.item_order_goods_iv);
			ImageLoader.getInstance().displayImage(orderGoodsBean.getPicPath(), R.drawable.list_loading_goods2,
					goodsIv);
		}
	}

	/**
	 * Sets the shop name and status label. The checks run in order, so status 11 wins over the
	 * helper tests, and the server's status text is only the fallback.
	 */
	public void getOrderHeadView(OrderBean orderBean, View convertView) {

		TextView storeTv = ViewFinder.find(convertView, R.id.item_order_bill_store_tv);
		TextView statusTv = ViewFinder.find(convertView, R.id.item_order_bill_status_tv);

		StringUtils2.setText(storeTv, orderBean.getTmallShopName());

		if (orderBean.getOrderStatus() == 11) {
			statusTv.setText("待成团");
		} else {
			if (OrderStatusHelper.isWaitingForDelivery(orderBean)) {// 待发货
				// Group orders waiting for delivery get their own label instead of the plain
				// waiting label.
				if (orderBean.isGroupOrder()) {
					statusTv.setText("拼团订单");
				} else {
					statusTv.setText("待发货");
				}
			} else if (orderBean.getOrderStatus() == 10) {// 清关中
				statusTv.setText("清关中");
			} else if (orderBean.getOrderStatus() == 12) {// 部分发货
				statusTv.setText("部分发货");
			} else if (OrderStatusHelper.isDelivered(orderBean)){
				statusTv.setText("已发货");
			}else {
				StringUtils2.setText(statusTv, orderBean.getStatus());
			}
		}

	}

	/**
	 * itemPosition here is the order's position in the list, not a goods index; both buttons keep
	 * it as their tag.
	 */
	public void getOrderFootView(View convertView, int itemPosition, OrderBean orderBean) {

		TextView priceTv = ViewFinder.find(convertView, R.id.item_order_bill_price_tv);
		priceTv.setVisibility(View.VISIBLE);

		// The first five characters are the label, so index 5 is the ¥ sign. Colouring and styling
		// run from there to the end; for example, payment 99.00 gives a string of length 11,
		// styled from 5 to 11.
		String orderPrice = "订单金额：¥" + orderBean.getPayment();
		priceTv.setText(SpanUtils.styleRange(
				SpanUtils.colorFrom(orderPrice, this.getContext().getResources().getColor(R.color.main_color), 5),
				5, orderPrice.length()));

		Button statusBtn = ViewFinder.find(convertView, R.id.item_order_bill_action_btn);
		statusBtn.setTag(itemPosition);
		// setOnClickListener makes the button clickable again on every bind. It must therefore run
		// before setAction, whose display-only branches turn clicking off.
		statusBtn.setOnClickListener(actionListener);
		setAction(statusBtn, orderBean);

		Button confirmButton = ViewFinder.find(convertView, R.id.order_bill_confirm_receiver_btn);
		confirmButton.setTag(itemPosition);
		confirmButton.setOnClickListener(actionListener);

		// The confirm button is shown only when OrderStatusHelper.canConfirmReceive allows it; its
		// click goes through the same actionListener.
		if (OrderStatusHelper.canConfirmReceive(orderBean)) {
			confirmButton.setVisibility(View.VISIBLE);
		} else {
			confirmButton.setVisibility(View.GONE);
		}

	}

	/*** 点击单品前往订单的详细信息 */
	private View.OnClickListener orderItemClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Integer position = (Integer) v.getTag(R.id.tag_position);

			// Tags outside 0..getCount()-1 are ignored, so a stale recycled row cannot index past
			// the list.
			if (position >= 0 && position <= getCount() - 1) {
				OrderBean orderBean = getModels().get(position);
				Intent intent = new Intent(getContext(), OrderDetailActivity.class);
				intent.putExtra("order_id", orderBean.getTid());
				((BaseActivity) getContext()).startActivity(intent, false);
			}
		}
	};

	private View.OnClickListener actionListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			// One listener serves both footer buttons and branches on the view id; each branch
			// reads the order position from the view's plain tag.
			int id = view.getId();
			if (id == R.id.item_order_bill_action_btn) {
				int position = (Integer) view.getTag();
				OrderBean orderBean = getModels().get(position);

				int orderStatus = orderBean.getOrderStatus();
				String showTitle = OrderStatusHelper.getShowTitle(orderBean);

				// The branches run in order. A store-pickup order waiting for delivery shows the
				// pickup code, any non-pickup order with a send time opens logistics, and status 1
				// opens payment; any other case does nothing.
				if ("待发货".equals(showTitle) && orderBean.isStorePicked()) {
					// 到店待提货
					new OfflineGoodsCodeDialog(getContext()).showPickedUpCode(orderBean);
				} else if (!StringUtils2.isEmpty(orderBean.getSendTime()) && !orderBean.isStorePicked()) {
					// 查看物流
					if (orderBean.getMultiPackageList() != null
							&& orderBean.getMultiPackageList().size() != 0) {
						// With several packages, their ids are collected in list order and the
						// multi-package screen opens; with none, the single logistics screen
						// opens.
						String[] ids = new String[orderBean.getMultiPackageList().size()];
						for (int i = 0; i < orderBean.getMultiPackageList().size(); i++) {
							ids[i] = orderBean.getMultiPackageList().get(i).getPackageId();
						}
						startMultiLogisticsActivity(ids, orderBean.getTid());
					} else {
						startLogisticsActivity(orderBean.getTid());
					}
				} else if (orderStatus == 1) {
					// 待付款
					MobclickAgent.onEvent(getContext(), "memberPayOrderEvent");

					Intent intent = new Intent();
					intent.putExtra("model_order", orderBean);
					intent.setClass(getContext(), PayActivity.class);
					((BaseActivity) getContext()).startActivity(intent, false);
				}
			}else if (id == R.id.order_bill_confirm_receiver_btn) {
				int position = (Integer) view.getTag();
				OrderBean orderBean = getModels().get(position);
				// This only opens the dialog; the request is sent later through onConfirm if the
				// user accepts.
				orderConfirmReceiveShower.showConfirmDialog(orderBean);

			}
		}
	};

	/**
	 * Width, background, drawables, visibility, text, colour and gravity are reset first because
	 * the button comes from a recycled footer and would otherwise keep the previous order's look.
	 * At most one branch below then makes it visible.
	 */
	private void setAction(Button btn, OrderBean orderBean) {
		btn.getLayoutParams().width = DensityUtils.dip2px(getContext(), 69);
		btn.setBackgroundColor(getContext().getResources().getColor(android.R.color.transparent));
		btn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		btn.setCompoundDrawablePadding(0);
		btn.setVisibility(View.GONE);
		btn.setText("");
		btn.setTextColor(getContext().getResources().getColor(R.color.light_text_color));
		btn.setGravity(Gravity.CENTER);

		int orderStatus = orderBean.getOrderStatus();
		OrderStatusHelper.getShowTitle(orderBean);

		// The priority order is: picked up, store pickup at status 3, delivered non-pickup, then
		// status 1 payment. An order matching none of these keeps the button hidden.
		if (OrderStatusHelper.isPickedUp(orderBean)) {// 已提货
			btn.setVisibility(View.VISIBLE);
			btn.setText("已提货");
			btn.setTextColor(getContext().getResources().getColor(R.color.main_color));
			btn.setClickable(false);
			btn.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		} else if (orderBean.getOrderStatus() == 3 && orderBean.isStorePicked()) {
			// 到店待提货
			btn.setBackgroundResource(R.drawable.bg_about_app_item);
			btn.setVisibility(View.VISIBLE);
			btn.setText("查看提货码");
			// Widened from 69 to 82 dp for the longer pickup-code label.
			btn.getLayoutParams().width = DensityUtils.dip2px(getContext(), 82);
			btn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			btn.setCompoundDrawablePadding(0);
		} else if (!orderBean.isStorePicked() && OrderStatusHelper.isDelivered(orderBean)) {
			// Delivered orders with city delivery show the delivery status tip as plain,
			// non-clickable text instead of a logistics button.
			if (!orderBean.isCityOnDelivery()){
				btn.setBackgroundResource(R.drawable.bg_about_app_item);
				btn.setVisibility(View.VISIBLE);
				btn.setText("查看物流");
				btn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				btn.setCompoundDrawablePadding(0);
			}else {
				btn.setVisibility(View.VISIBLE);
				btn.setText(orderBean.getCityDeliveryStatusTip());
				btn.setTextColor(getContext().getResources().getColor(R.color.main_color));
				btn.setClickable(false);
				btn.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
			}
		} else if (orderStatus == 1) {// 待付款
			btn.setBackgroundResource(R.drawable.bg_frame_main_color);
			btn.setTextColor(getContext().getResources().getColor(R.color.main_color));
			btn.setVisibility(View.VISIBLE);
			btn.setText("付款");
		}
	}

	private void startLogisticsActivity(String orderId) {
		MobclickAgent.onEvent(getContext(), "memberWatchLogisticsEvent");
		Intent intent = new Intent(getContext(), OrderLogisticsDetailActivity.class);
		intent.putExtra("order_id", orderId);
		((BaseActivity) getContext()).startActivity(intent, false);
	}

	private void startMultiLogisticsActivity(String[] logisticsIds,
			String orderId) {
		Intent intent = new Intent(getContext(), MultiLogisticsDetailActivity.class);
		intent.putExtra("key_logistic_ids", logisticsIds);
		intent.putExtra("key_order_id", orderId);
		((BaseActivity) getContext()).startActivity(intent, false);
	}
	/**
	 * Does nothing when no user is logged in; otherwise it posts the confirmation with the
	 * session's customer id as a string.
	 */
	private void confirmReceive(String orderId) {
		if (AppSession.isLoggedIn()) {
			ApiClient.getInstance().confirmOrderReceived("" + AppSession.AppConfig.getCustomerId(),
					orderId, new ApiCallback((Activity) getContext(), true) {
						@Override
						public void handleSuccess(ApiResponse response) throws Exception {
							// On success a toast is shown, AccountNavigator.onTabFourNeedShowNum
							// is called with 0 and then 3, and the callback's activity opens the
							// evaluation center.
							ToastUtil.show(OrderAdapter.this.getContext(), "确认收货成功");
							AccountNavigator.onTabFourNeedShowNum((Activity) OrderAdapter.this.getContext(), 0);
							AccountNavigator.onTabFourNeedShowNum((Activity) OrderAdapter.this.getContext(), 3);
							Intent toEvaluateCenter = new Intent(activity, EvaluatsCenterActivity.class);
							((BaseActivity) activity)
									.startActivity(toEvaluateCenter, false);
						}

						@Override
						public void onFailed(int errorCode) {

						}
					});
		}
	}

	@Override
	public void onConfirm(String orderId) {
		confirmReceive(orderId);
	}
}
