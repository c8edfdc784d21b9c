/*
 * Reuses RefundOrderDetailActivity for a return-goods record. It loads the detail by the
 * return_goods_id extra and builds the title, status, refund amount and info texts from the loaded
 * order. It reports refund type 1 together with the record's goodsId.
 */
package app.zalletix.a15509.view.order;

import app.zalletix.a15509.api.ApiClient;
import app.zalletix.a15509.core.AppSession;
import app.zalletix.a15509.presenter.order.OrderStatusHelper;

import com.sylarix.module.request.ApiCallback;

/**
 * 退货详情(extra: return_goods_id；来自订单详情时带FROM_ORDER_DETAIL，来自推送时带isPush)
 */
public class RefundGoodsOrderDetailsActivity extends RefundOrderDetailActivity {

    @Override
    protected String getPageTitle() {
        return "退货详情";
    }

    @Override
    protected void loadDetail(ApiCallback callback) {
        // A missing return_goods_id extra passes null as the id.
        ApiClient.getInstance().getReturnGoodsDetail(AppSession.AppConfig.getCustomerId(), getIntent().getStringExtra("return_goods_id"), callback);
    }

    @Override
    protected String getStatusText() {
        return OrderStatusHelper.getReturnStatusText(order.getReturnGoodsStatus());
    }

    @Override
    protected String getMoneyText() {
        return "退款金额：¥" + order.getBackMoney();
    }

    @Override
    protected String getInfoText() {
        StringBuilder sb = new StringBuilder();
        appendLine(sb, "退货编号：", order.getGoodsNo());
        appendLine(sb, "订单编号：", order.getTid());
        appendLine(sb, "申请时间：", order.getApplyTime());
        appendLine(sb, "退货原因：", order.getBackReason());
        appendLine(sb, "退货说明：", order.getBackRemark());
        return sb.toString().trim();
    }

    @Override
    protected int getRefundType() {
        return 1;
    }

    @Override
    protected String getGoodsOrMoneyId() {
        // The id comes from the loaded order, not from the extra used to load it.
        return order.getGoodsId();
    }
}
