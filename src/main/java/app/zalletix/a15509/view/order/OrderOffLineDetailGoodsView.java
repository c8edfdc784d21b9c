/*
 * Fills the offline order detail screen of OrderOffLineDetailActivity, including its goods list.
 * setDataSource draws the bean passed in at once, then loads the full order through
 * OfflineOrderModelWork and draws again with the parsed result, overwriting the first view.
 * showOrderDetail looks up every view on the activity at each call, so it must only run after the
 * activity's layout has been set.
 */
package app.zalletix.a15509.view.order;

import android.view.View;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.model.javabean.order.OrderOffLineBean;
import app.zalletix.a15509.model.modelWork.offline.OfflineOrderModelWork;

import com.sylarix.androidframe.common.text.StringUtils2;
import com.sylarix.androidframe.customView.ExactlyListView;
import com.sylarix.module.request.ApiCallback;
import com.sylarix.module.request.ApiResponse;
import com.sylarix.module.request.JsonConverter;

/**
 * 线下订单详情，带商品列表的版本
 */
public class OrderOffLineDetailGoodsView implements OrderOffLineDetailActivity.IOrderOffLineDetailView {

    private OrderOffLineDetailActivity activity;

    /**
     * 构造时页面布局还没设置，这里不查找view
     */
    public OrderOffLineDetailGoodsView(OrderOffLineDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * 先用列表带过来的数据显示，再向服务端取完整的详情
     */
    @Override
    public void setDataSource(OrderOffLineBean item) {
        showOrderDetail(item);
        // On failure nothing is redrawn, so the data passed in stays on screen.
        new OfflineOrderModelWork(new ApiCallback(activity) {
            @Override
            public void handleSuccess(ApiResponse response) throws Exception {
                // If parsing yields null, showOrderDetail returns early and the first draw stays.
                showOrderDetail(new JsonConverter<OrderOffLineBean>().fromJson(response.getResult(), OrderOffLineBean.class));
            }

            @Override
            public void onFailed(int errorCode) {
            }
        }).loadOfflineOrder(item);
    }

    private void showOrderDetail(OrderOffLineBean order) {
        if (order == null) {
            return;
        }
        ((TextView) activity.findViewById(R.id.activity_order_offline_detail_price_tv)).setText("¥" + order.getConsumpMoneyText());
        ((TextView) activity.findViewById(R.id.activity_order_offline_detail_consume_store_tv))
                .setText(order.getTmallShopName() + " - " + order.getStoreName());
        StringUtils2.setText((TextView) activity.findViewById(R.id.activity_order_offline_detail_consume_time_tv), order.getTimeLong());

        TextView couponTv = (TextView) activity.findViewById(R.id.activity_order_offline_detail_used_coupon_tv);
        // Because this method can run twice, the coupon line is both shown and hidden explicitly.
        // A later draw without coupon text hides a line the earlier draw showed.
        if (!StringUtils2.isEmpty(order.getUseCouponInfo())) {
            couponTv.setText("使用优惠：" + order.getUseCouponInfo());
            couponTv.setVisibility(View.VISIBLE);
        } else {
            couponTv.setVisibility(View.GONE);
        }
        TextView integralTv = (TextView) activity.findViewById(R.id.activity_order_offline_detail_get_integration_tv);
        // Zero or negative points hide the line. For example, 15 shows "获得积分：15积分".
        if (order.getIntegralNum() > 0) {
            integralTv.setText("获得积分：" + order.getIntegralNum() + "积分");
            integralTv.setVisibility(View.VISIBLE);
        } else {
            integralTv.setVisibility(View.GONE);
        }

        ExactlyListView goodsLv = (ExactlyListView) activity.findViewById(R.id.activity_order_offline_detail_goods_elv);
        // A fresh adapter is set on each draw, so the second draw replaces the goods list instead
        // of adding to it.
        OrderOffLineGoodsAdapter adapter = new OrderOffLineGoodsAdapter(activity);
        goodsLv.setAdapter(adapter);
        adapter.setOrderOffLineGoodsModels(order.getItemList());
    }
}
