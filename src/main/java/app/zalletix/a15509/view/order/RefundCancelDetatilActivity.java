/*
 * Reuses RefundOrderDetailActivity for a cancellation record. Only the title and the info text
 * change; the info text lists order number, apply time, cancel reason, remark and reject reason.
 */
package app.zalletix.a15509.view.order;

/**
 * 取消订单记录详情(货到付款订单的取消流水，extra: money_id)
 */
public class RefundCancelDetatilActivity extends RefundOrderDetailActivity {

    @Override
    protected String getPageTitle() {
        return "取消订单详情";
    }

    @Override
    protected String getInfoText() {
        StringBuilder sb = new StringBuilder();
        appendLine(sb, "订单编号：", order.getTid());
        appendLine(sb, "申请时间：", order.getApplyTime());
        appendLine(sb, "取消原因：", order.getRefundReason());
        appendLine(sb, "取消说明：", order.getRefundRemark());
        appendLine(sb, "拒绝原因：", order.getRefundRejectReason());
        // trim removes whitespace at both ends of the joined text.
        return sb.toString().trim();
    }
}
