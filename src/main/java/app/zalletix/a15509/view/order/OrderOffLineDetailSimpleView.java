/*
 * Shows the simple detail view of one offline order inside the host activity. setDataSource hands
 * the given order to a new OfflineOrderModelWork, which uses the load callback built in the
 * constructor. On success the callback parses the response result into an OrderOffLineBean.
 * showOrderDetail then fills the price, used-coupon and gained points/coupons sections from views
 * found on the activity, and finally reveals the container. A failed load does nothing, so no
 * section is filled.
 */
package app.zalletix.a15509.view.order;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.model.javabean.order.OrderOffLineBean;
import app.zalletix.a15509.model.javabean.order.OrderOffLineCouponBean;
import app.zalletix.a15509.model.modelWork.offline.OfflineOrderModelWork;

import com.sylarix.androidframe.common.text.StringUtils2;
import com.sylarix.androidframe.customView.ExactlyListView;
import com.sylarix.module.util.ViewFinder;
import com.sylarix.module.request.ApiCallback;
import com.sylarix.module.request.ApiResponse;
import com.sylarix.module.request.JsonConverter;
import com.sylarix.module.request.LogUtil;

/**
 * 线下订单详情，简单版
 */
public class OrderOffLineDetailSimpleView implements OrderOffLineDetailActivity.IOrderOffLineDetailView {

    /**
     * Tag used only by the debug logs in the inner coupon adapter.
     */
    private String logTag = "OrderOffLineDetailSimpleView";
    private OrderOffLineDetailActivity activity;

    /**
     * Replaced by a fresh instance on every setDataSource call.
     */
    private OfflineOrderModelWork orderWork;

    public OrderOffLineDetailSimpleView(OrderOffLineDetailActivity activity) {
        this.activity = activity;
        // The callback must exist before setDataSource runs, because setDataSource passes it to
        // the model work.
        loadCallBack = createLoadCallBack();
    }

    private ApiCallback loadCallBack;

    /**
     * Builds the load callback with the activity as its context. Success parses and displays the
     * order; the failure handler is empty.
     */
    private ApiCallback createLoadCallBack() {
        return new ApiCallback(activity) {
        @Override
        public void handleSuccess(ApiResponse response) throws Exception {
            // A parse exception is not caught here; handleSuccess declares throws Exception, so it
            // goes to ApiCallback.
            OrderOffLineBean orderOffLineBean = new JsonConverter<OrderOffLineBean>().fromJson(response.getResult(), OrderOffLineBean.class);
            showOrderDetail(orderOffLineBean);
        }

        @Override
        public void onFailed(int errorCode) {
        }
    };
    }

    /**
     * 显示线下订单详细信息
     */
    private void showOrderDetail(OrderOffLineBean orderOffLineBean) {

        // Sections are filled in this order, and the container is shown only after all three are
        // written.
        showPriceInfo(orderOffLineBean);

        showUsedCoupon(orderOffLineBean);

        showGainInfo(orderOffLineBean);

        activity.findViewById(R.id.activity_order_offline_simple_detail_ll).setVisibility(View.VISIBLE);
        ScrollView scrollView = (ScrollView) activity.findViewById(R.id.activity_order_offline_simple_detail_scrollview);
        // Moves the scroll view to offset (10, 10), near its top-left corner.
        scrollView.scrollTo(10, 10);
    }

    /**
     * The label and the coupon text are only ever made visible, and only when the coupon text is
     * non-empty. Nothing here hides them again.
     */
    private void showUsedCoupon(OrderOffLineBean orderOffLineBean) {
        if (orderOffLineBean != null) {
            TextView tvUsedCouponLable = (TextView) activity.findViewById(R.id.activity_order_offline_simple_detail_used_coupon_description_tv);
            TextView tvUsedCoupon = (TextView) activity.findViewById(R.id.activity_order_offline_simple_detail_used_coupon_tv);
            String coupon = orderOffLineBean.getUseCouponInfo();
            if (!StringUtils2.isEmpty(coupon)) {
                tvUsedCouponLable.setVisibility(View.VISIBLE);
                tvUsedCoupon.setText(coupon);
                tvUsedCoupon.setVisibility(View.VISIBLE);
            }
        }
    }

    private void showPriceInfo(OrderOffLineBean orderOffLineBean) {
        if (orderOffLineBean != null) {
            //显示消费信息
            TextView price = (TextView) activity.findViewById(R.id.activity_order_offline_simple_detail_price_tv);
            TextView consumeTime = (TextView) activity.findViewById(R.id.activity_order_offline_simple_detail_consume_time_tv);
            TextView consumeStore = (TextView) activity.findViewById(R.id.activity_order_offline_simple_detail_consume_store_tv);

            // Price is shown with a yuan sign in front. The store line joins two names with " - ",
            // for example "ShopA - Store1".
            price.setText("¥" + orderOffLineBean.getConsumpMoneyText());
            consumeStore.setText(orderOffLineBean.getTmallShopName() + " - " + orderOffLineBean.getStoreName());
            StringUtils2.setText(consumeTime, orderOffLineBean.getTimeLong());
        }
    }

    /**
     * The gain area and its bottom border appear if the order has more than 0 points or a
     * non-empty coupon array. The points and coupon rows are then shown independently, so either
     * one alone is possible.
     */
    private void showGainInfo(OrderOffLineBean orderOffLineBean) {
        if (orderOffLineBean != null) {
            OrderOffLineCouponBean[] coupons = orderOffLineBean.getCouponList();
            boolean hasIntegration = orderOffLineBean.getIntegralNum() > 0;
            boolean hasCoupon = coupons != null && coupons.length > 0;

            if (hasCoupon || hasIntegration) {
                RelativeLayout rlGain = (RelativeLayout) activity.findViewById(R.id.activity_order_offline_simple_detail_gain_rl);
                View viewBottomBorder = activity.findViewById(R.id.activity_order_offline_simple_detail_bottom_border_view);

                rlGain.setVisibility(View.VISIBLE);
                viewBottomBorder.setVisibility(View.VISIBLE);
            }

            //显示积分
            if (hasIntegration) {
                TextView tvIntegrationLabel = (TextView) activity.findViewById(R.id.activity_order_offline_simple_detail_get_integration_description_tv);
                TextView tvIntegration = (TextView) activity.findViewById(R.id.activity_order_offline_simple_detail_get_integration_tv);

                // For example, 30 points displays as "30积分".
                tvIntegration.setText(orderOffLineBean.getIntegralNum() + "积分");

                tvIntegrationLabel.setVisibility(View.VISIBLE);
                tvIntegration.setVisibility(View.VISIBLE);
            }

            //显示优惠券
            if (hasCoupon) {
                TextView tvCouponLabel = (TextView) activity.findViewById(R.id.activity_order_offline_simple_detail_get_coupon_description_tv);
                ExactlyListView elvCoupons = (ExactlyListView) activity.findViewById(R.id.activity_order_offline_simple_detail_get_coupon_elv);

                tvCouponLabel.setVisibility(View.VISIBLE);
                elvCoupons.setVisibility(View.VISIBLE);

                // This branch is reached only when the coupon array is non-null and non-empty, so
                // the adapter constructor can read its length.
                elvCoupons.setAdapter(new StoreCouponAdapter(activity, orderOffLineBean.getCouponList()));
            }
        }
    }

    @Override
    public void setDataSource(OrderOffLineBean orderOffLineBean) {
        // Each call builds a new model work around the same callback and starts the load with the
        // passed order.
        orderWork = new OfflineOrderModelWork(loadCallBack);
        orderWork.loadOfflineOrder(orderOffLineBean);
    }

    /**
     * Gives one row per gained coupon, each showing that coupon's info text.
     */
    private class StoreCouponAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private OrderOffLineCouponBean[] storeCouponBeen;

        public StoreCouponAdapter(Context context, OrderOffLineCouponBean[] couponBeens) {
            inflater = LayoutInflater.from(context);
            // Reads couponBeens.length, so this constructor needs a non-null array.
            LogUtil.debug(logTag, "storeCouponBeen=" + couponBeens.length);
            storeCouponBeen = couponBeens;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // Reuses the recycled row when there is one. Otherwise it inflates the row without a
            // parent.
            if (view == null) {
                view = inflater.inflate(R.layout.item_consume_store_coupon, null);
            }

            TextView tvStoreCoupon = (TextView) ViewFinder.find(view, R.id.item_store_coupon_tv);
            String couponInfo = storeCouponBeen[position].getCouponInfo();
            LogUtil.debug(logTag, "getCouponInfo()=" + couponInfo);
            StringUtils2.setText(tvStoreCoupon, storeCouponBeen[position].getCouponInfo());

            return view;
        }

        @Override
        public int getCount() {
            // A null array gives zero rows.
            return storeCouponBeen == null ? 0 : storeCouponBeen.length;
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }
    }

}
