/*
 * Hands one payment to PayService and reacts to the result code it returns. PAID opens the
 * pay-success page; every other code shows a toast and stays on the current page.
 */
package app.zalletix.a15509.sdk.pay;

import android.app.Activity;

import app.zalletix.a15509.center.Navigator;

import com.shop.paystub.PayService;
import com.sylarix.androidframe.common.toast.ToastUtil;
import com.sylarix.module.request.LogUtil;

/**
 * 支付：把订单交给支付服务，支付成功打开支付成功页，未支付则提示并留在当前页
 */
public class PayManager {

    private static final String TAG = "PayManager";

    /**
     * Held for the lifetime of this object and used both to open the success page and as the toast
     * context.
     */
    private Activity activity;

    public PayManager(Activity activity) {
        this.activity = activity;
    }

    /**
     * @param customerId      顾客id
     * @param payFrom         支付来源，1为网页发起(支付成功页离开时回到订单列表)
     * @param payType         支付方式
     * @param orderNo         订单号
     * @param payBusinessType 订单支付业务类型
     * @param extra           附加信息(暂未使用)
     */
    public void pay(int customerId, int payFrom, int payType, String orderNo, int payBusinessType, String extra) {
        LogUtil.debug(TAG, "pay orderNo:" + orderNo + " payType:" + payType + " payBusinessType:" + payBusinessType);
        int result = PayService.pay(customerId, payFrom, payType, orderNo, payBusinessType);
        if (result == PayService.PAID) {
            // payFrom == 1 is passed on as the flag for returning to the order list when leaving
            // the success page.
            Navigator.openPaySucceedDelayed(activity, orderNo, 0, payFrom == 1);
        } else {
            ToastUtil.show(activity, "支付未完成");
        }
    }
}
