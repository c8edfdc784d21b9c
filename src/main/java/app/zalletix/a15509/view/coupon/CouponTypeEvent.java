/*
 * Carries the selected coupon type code; the setter returns this, so the event can be created and
 * filled in one expression.
 */
package app.zalletix.a15509.view.coupon;

/**
 * 券类型切换事件(EventBus粘性事件)：0全部 1代金券 3优惠券 4礼品券 5福利券
 */
public class CouponTypeEvent {

    private int couponType;

    public int getCouponType() {
        return couponType;
    }

    public CouponTypeEvent setCouponType(int couponType) {
        this.couponType = couponType;
        return this;
    }
}
