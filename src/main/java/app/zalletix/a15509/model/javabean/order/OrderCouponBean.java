package app.zalletix.a15509.model.javabean.order;

import java.io.Serializable;

/**
 * 订单使用的优惠券
 */
public class OrderCouponBean implements Serializable {
}
