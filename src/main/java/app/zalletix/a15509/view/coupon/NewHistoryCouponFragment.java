/*
 * Reuses the current-coupon list unchanged, only overriding isHistory() to return true.
 */
package app.zalletix.a15509.view.coupon;

/**
 * 我的券-历史券(已使用、已过期)，列表与当前券相同
 */
public class NewHistoryCouponFragment extends NewCurrentCouponFragment {

    @Override
    protected boolean isHistory() {
        return true;
    }
}
