/*
 * Holds one coupon text used on an in-store order; there is a getter only.
 */
package app.zalletix.a15509.model.javabean.order;

import java.io.Serializable;

/**
 * 门店订单使用的优惠
 */
public class OrderOffLineCouponBean implements Serializable {
    private String couponInfo;

    public String getCouponInfo() {
        return couponInfo;
    }
}
