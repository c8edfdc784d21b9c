/*
 * Asks the server for the cart item count of the logged-in customer's current business and store,
 * then broadcasts that count as an Intent with ACTION_REFRESH_SHOP_CAR_NUM. update returns without
 * a request when no one is logged in or no GuideBean is set. The failure callback is empty, so a
 * failed request leaves the badge as it was.
 */
package app.zalletix.a15509.model.modelWork;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import app.zalletix.a15509.api.ApiClient;
import app.zalletix.a15509.center.Constants;
import app.zalletix.a15509.core.AppSession;
import app.zalletix.a15509.model.javabean.login.GuideBean;

import com.sylarix.androidframe.common.number.IdParser;
import com.sylarix.module.request.ApiCallback;
import com.sylarix.module.request.ApiResponse;

/**
 * 购物车model：向服务器查询当前门店购物车的商品数量，并广播出去(ACTION_REFRESH_SHOP_CAR_NUM，
 * extra "cartNum")，首页底部购物车角标等收到后更新
 */
public class CartModel {

    /**
     * Extra key under which receivers read the int count; both sides of the broadcast must use the
     * same key.
     */
    public static final String EXTRA_CART_NUM = "cartNum";

    public void update(Context context) {
        if (!AppSession.isLoggedIn()) {
            return;
        }
        GuideBean guideBean = AppSession.AppConfig.getGuideBean();
        if (guideBean == null) {
            return;
        }
        // The broadcast is sent through the application context. An Activity, if given, is only
        // handed to ApiCallback; any other context type gives it null.
        final Context appContext = context.getApplicationContext();
        Activity activity = context instanceof Activity ? (Activity) context : null;
        // 只是刷新角标，失败时不提示
        ApiClient.getInstance().getCartNum(AppSession.AppConfig.getCustomerId(), IdParser.parseInt(guideBean.getBusinessId()),
                IdParser.parseInt(guideBean.getStoreId()), new ApiCallback(activity, false, false) {
                    @Override
                    public void handleSuccess(ApiResponse response) throws Exception {
                        Intent intent = new Intent(Constants.ACTION_REFRESH_SHOP_CAR_NUM);
                        // Negative server values are clamped, e.g. num -3 is sent as 0 and num 5
                        // as 5.
                        intent.putExtra(EXTRA_CART_NUM, Math.max(0, response.getInt("num")));
                        appContext.sendBroadcast(intent);
                    }

                    @Override
                    public void onFailed(int type) {
                    }
                });
    }
}
