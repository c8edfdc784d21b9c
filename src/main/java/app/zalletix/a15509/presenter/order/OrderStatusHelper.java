/*
 * Static helpers that turn OrderBean order, refund, return and coupon codes into display text and
 * yes/no checks. Order status labels come from one private table. For codes not in it,
 * getOrderStatusText uses the server's status text, and shouldUseOrderStatus tells callers when
 * that happens. Refund and return texts return an empty string for unknown codes.
 */
package app.zalletix.a15509.presenter.order;

import app.zalletix.a15509.model.javabean.order.OrderBean;

import com.sylarix.androidframe.common.number.IdParser;
import com.sylarix.androidframe.common.text.StringUtils2;

/**
 * 订单、退款、退货状态的判断和文案
 * 订单状态：1待付款 2已取消 3待发货 4交易成功 5已发货 10清关中 11待成团 12部分发货
 */
public class OrderStatusHelper {

    /**
     * The private constructor prevents instances; every member is static.
     */
    private OrderStatusHelper() {
    }

    /**
     * 订单状态码对应的文案，没有固定文案的状态返回null
     */
    private static String getOrderStatusLabel(int orderStatus) {
        switch (orderStatus) {
            case 1:
                return "待付款";
            case 2:
                return "已取消";
            case 3:
                return "待发货";
            case 4:
                return "交易成功";
            case 5:
                return "已发货";
            case 10:
                return "清关中";
            case 11:
                return "待成团";
            case 12:
                return "部分发货";
            default:
                return null;
        }
    }

    /**
     * 订单状态文案，状态码没有固定文案时用服务端返回的状态文字
     */
    public static String getOrderStatusText(OrderBean order) {
        String label = getOrderStatusLabel(order.getOrderStatus());
        // Example: status 4 gives its fixed label. Status 7 with server text 'x' gives 'x', and
        // status 7 with no server text gives an empty string.
        return label != null ? label : StringUtils2.emptyIfNull(order.getStatus());
    }

    /**
     * 状态码没有固定文案且服务端给了状态文字时，直接显示服务端的状态
     */
    public static boolean shouldUseOrderStatus(OrderBean order) {
        // True only when getOrderStatusText would fall back to non-empty server text, e.g. code 7
        // with text 'x'. Code 4 gives false whatever the text.
        return getOrderStatusLabel(order.getOrderStatus()) == null && !StringUtils2.isEmpty(order.getStatus());
    }

    /**
     * 订单列表显示的状态标题
     */
    public static String getShowTitle(OrderBean order) {
        // Returns exactly what getOrderStatusText returns.
        return getOrderStatusText(order);
    }

    //待发货
    public static boolean isWaitingForDelivery(OrderBean order) {
        return order.getOrderStatus() == 3;
    }

    //已发货
    public static boolean isDelivered(OrderBean order) {
        return order.getOrderStatus() == 5;
    }

    /**
     * 到店自提的订单已完成提货(有提货时间)
     */
    public static boolean isPickedUp(OrderBean order) {
        // Both conditions are required, so a store-pickup order without a pickup time counts as
        // not yet picked up.
        return order.isStorePicked() && !StringUtils2.isEmpty(order.getPickedUpTime());
    }

    /**
     * 已发货、快递配送且还没收货的订单可以确认收货
     */
    public static boolean canConfirmReceive(OrderBean order) {
        // Only code 5 qualifies, so partially shipped orders (12) cannot be confirmed here.
        return isDelivered(order) && !order.isStorePicked() && !order.isGoodsReceipt();
    }

    /**
     * 有退货记录：有退货编号和退货状态
     */
    public static boolean hasRejectRecord(OrderBean order) {
        // Return status -1 means no status. A goods id that parses to 0 or less also means no
        // record.
        return IdParser.parseInt(order.getGoodsId()) > 0 && order.getReturnGoodsStatus() != -1;
    }

    /**
     * 有退款记录：有退款编号(moneyId为0表示没有)和退款状态
     */
    public static boolean hasRefundRecord(OrderBean order) {
        // Same rule as hasRejectRecord, applied to the refund id and refund status.
        return IdParser.parseInt(order.getMoneyId()) > 0 && order.getRefundStatus() != -1;
    }

    /**
     * 退款状态文案
     */
    public static String getRefundStatusText(int refundStatus) {
        switch (refundStatus) {
            case 0:
                return "待审核";
            case 1:
                return "退款申请中";
            case 2:
                return "退款成功";
            case 3:
                return "退款关闭";
            case 4:
                return "退款被拒绝";
            default:
                return "";
        }
    }

    /**
     * 退货状态文案
     */
    public static String getReturnStatusText(int returnGoodsStatus) {
        switch (returnGoodsStatus) {
            case 0:
                return "待审核";
            case 1:
                return "退货申请中";
            case 2:
                return "待寄回商品";
            case 3:
                return "退货成功";
            case 4:
                return "退货被拒绝";
            case 5:
                return "退货关闭";
            default:
                return "";
        }
    }

    /**
     * 券类型名称：1代金券 3优惠券 4礼品券 5福利券
     */
    public static String getCouponTypeName(int couponType) {
        switch (couponType) {
            case 1:
                return "代金券";
            case 4:
                return "礼品券";
            case 5:
                return "福利券";
            // Code 3 and every other code not listed, such as 2 or 0, get the generic coupon name.
            case 3:
            default:
                return "优惠券";
        }
    }
}
