/*
 * Bridge that WebView JavaScript calls with an action number and a string payload. Each call is
 * posted to a Handler, which then pays, opens a page, closes the current screen or refreshes the
 * cart. What the payload means depends on the action: an order number, a JSON object, or nothing
 * at all. Payment actions go through orderPay, which builds a PayManager request for the customer
 * id held in the session.
 */
package app.zalletix.a15509.presenter.H5;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.webkit.JavascriptInterface;

import app.zalletix.a15509.center.AccountNavigator;
import app.zalletix.a15509.center.CartCenterManager;
import app.zalletix.a15509.center.Navigator;
import app.zalletix.a15509.core.AppSession;
import app.zalletix.a15509.sdk.pay.PayManager;
import app.zalletix.a15509.view.integral.IntegralParadiseActivity;

import com.sylarix.androidframe.common.text.StringUtils2;
import com.sylarix.androidframe.framework.model.c.PrefsHelper;
import com.sylarix.module.base.BaseActivity;
import com.sylarix.module.request.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class AndroidClickJsHandler {
    private BaseActivity baseActivity;
    /**
     * Created without a Looper, so it posts to the thread that built this object. Methods marked
     * JavascriptInterface run on a WebView background thread, so posting moves the UI work onto
     * that constructing thread.
     */
    private Handler mHandler = new Handler();

    public AndroidClickJsHandler(BaseActivity baseActivity) {
        this.baseActivity = baseActivity;
    }

    @JavascriptInterface
    public int clickOnAndroid(final int clickWhere, final String htmlString) {
        mHandler.post(new Runnable() {
            public void run() {
                // Numbers with no case, such as 3, do nothing.
                switch (clickWhere) {//根据clickWhere来判断用户点在了什么地方，然后执行对应的操作
                    case 1:
                        // Actions 1 and 2 use the payload itself as the order number and pay with
                        // type 1 or 2. Action 5 passes -1, which orderPay replaces with the
                        // payType read from the JSON payload.
                        orderPay(1, clickWhere, htmlString);
                        break;
                    case 2:
                        orderPay(2, clickWhere, htmlString);
                        break;
                    case 4:
                        baseActivity.finishAnimation();
                        break;
                    case 5:
                        orderPay(-1, clickWhere, htmlString);
                        break;
                    case 6:
                        baseActivity.finishAnimation();
                        // Actions 6 and 9 both close this screen and open the pay-succeeded page,
                        // differing only in the third argument: 1 here and 0 for action 9.
                        Navigator.openPaySucceedDelayed(baseActivity, htmlString, 1, true);
                        break;
                    case 7://刷新购物车
                        CartCenterManager.getInstance().refreshCartCount();
                        CartCenterManager.getInstance().refreshCartList();
                        break;
                    case 8:
                        AccountNavigator.openRechargeResult(baseActivity);
                        break;
                    case 9://跳转到支付成功页面
                        baseActivity.finishAnimation();
                        Navigator.openPaySucceedDelayed(baseActivity, htmlString, 0, true);
                        break;
                    case 10:// 跳转到购物车
                        if (!StringUtils2.isEmpty(htmlString)) {
                            // The flag is set before parsing, so it stays set even when the
                            // payload lacks a key and no navigation happens.
                            PrefsHelper.putBoolean(baseActivity, "REFRESH_WEB_VIEW", true);
                            try {
                                JSONObject js = new JSONObject(htmlString);
                                // The payload must look like {"businessId":"b1","storeId":"s1"}.
                                // getString throws JSONException for a missing key, and that
                                // exception is caught and only printed.
                                String businessId = js.getString("businessId");
                                String storeId = js.getString("storeId");
                                Navigator.openShoppingCartWithIds((Activity) baseActivity, businessId, storeId);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                    case 11:
                        baseActivity.finishAnimation();
                        Navigator.openOrders(baseActivity, 1);
                        break;
                    case 12://跳转进入订单详情
                        String orderCode = htmlString;
                        // The payload is the raw order code and is not parsed.
                        Navigator.openOrderDetail((Context) baseActivity, orderCode, "0");
                        break;
                    case 13:// 跳转积分乐园
                        Intent openIntegralParadise = new Intent();
                        // NEW_TASK lets the integral page start as a new task from this context.
                        openIntegralParadise.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        openIntegralParadise.setClass(baseActivity, IntegralParadiseActivity.class);
                        baseActivity.startActivity(openIntegralParadise, false);
                        break;
                }
            }
        });
        return clickWhere == 10 ? 1 : -1;
    }

    /**
     * 处理支付
     */
    private void orderPay(int payType, int clickWhere, String htmlString) {
        // An empty payload starts no payment.
        if (!StringUtils2.isEmpty(htmlString)) {
            try {
                String orderNo = htmlString;
                int payBusinessType = 0;
                // For action 5, the payload {"orderNo":"A1","payBusinessType":2,"payType":3} leads
                // to pay(customerId, 1, 3, "A1", 2, ""). For action 1, the payload "A1" leads to
                // pay(customerId, 1, 1, "A1", 0, "").
                if (clickWhere == 5) {
                    JSONObject js = new JSONObject(htmlString);
                    orderNo = js.getString("orderNo");//订单号
                    payBusinessType = js.getInt("payBusinessType");//订单支付业务类型
                    payType = js.getInt("payType");
                }
                PayManager payManager = new PayManager(baseActivity);
                payManager.pay(AppSession.AppConfig.getCustomerId(), 1, payType, orderNo, payBusinessType, "");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 跳转到商品详情
     */
    private void startProductDetail(String info) {
        try {
            JSONObject json = new JSONObject(info);
            String pro_id = json.optString("itemId");
            String storeId = json.optString("storeId");
            LogUtil.info("startProductDetailStoreId", "" + storeId);
            Navigator.openProDetail(baseActivity, pro_id, storeId);
        } catch (
                JSONException e
                )

        {
            e.printStackTrace();
        }

    }
}
