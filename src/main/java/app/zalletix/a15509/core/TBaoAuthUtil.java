/*
 * Finishes login after a phone number is bound. startAuth checks the bind response, copies the
 * credentials onto the customer, runs an external account authorization, saves the customer
 * whatever the outcome and reports which kind of login took place. handleAuthSuccess is the next
 * step: it reloads AppSession from that saved customer and opens MainActivity on the requested
 * tab. The save must happen first, because the session reads the newest saved customer.
 */
package app.zalletix.a15509.core;

import android.app.Activity;
import android.content.Intent;

import app.zalletix.a15509.center.Constants;
import app.zalletix.a15509.model.javabean.login.CustomerBean;
import app.zalletix.a15509.model.login.CustomerInfoResult;
import app.zalletix.a15509.view.MainActivity;

import com.sylarix.androidframe.common.text.StringUtils2;
import com.taobao.auth.TaobaoAuthService;

import org.json.JSONObject;

/**
 * 绑定手机后关联淘宝账号(旺旺)，完成登录
 */
public class TBaoAuthUtil {

    /** 已关联淘宝账号 */
    public static final int TYPE_AUTHORIZED = 1;
    /** 未关联(用户取消授权)，仍以手机号登录 */
    public static final int TYPE_PHONE_ONLY = 2;

    public interface TAuthCallBack {
        void onSucess(int type);

        void onFailure();
    }

    /**
     * @param nick       淘宝昵称，空白时用绑定结果里的顾客名
     * @param bindResult 绑定手机号接口的返回
     */
    public static void startAuth(final Activity activity, final TAuthCallBack callBack, String nick, JSONObject bindResult,
                                 String mobile, String password, boolean isGuider, String guiderCode, String businessId) {
        CustomerInfoResult result = new CustomerInfoResult(bindResult);
        final CustomerBean customer = result.getCustomer();
        // An unsuccessful response or a non-positive id fails at once, without saving anything or
        // starting authorization.
        if (!result.isSuccess() || customer.getCustomerId() <= 0) {
            callBack.onFailure();
            return;
        }
        customer.setMobile(mobile);
        customer.setPassword(password);
        // A blank nick falls back to the customer name from the bind result.
        String authNick = StringUtils2.isBlank(nick) ? customer.getCustomerName() : nick;
        TaobaoAuthService.authorize(activity, authNick, new TaobaoAuthService.AuthListener() {
            @Override
            public void onAuthorized(String nick, String avatarUrl) {
                customer.setUserNick(nick);
                customer.setAuthenticated("1");
                customer.setLogourl(avatarUrl);
                // Saved after the nick, flag and avatar are set, so the cached copy carries them.
                AppDataCache.getInstance(activity).saveCustomer(customer);
                callBack.onSucess(TYPE_AUTHORIZED);
            }

            @Override
            public void onCancelled() {
                // Cancelling still reports success, with the phone-only type, and saves the
                // customer with the flag "0".
                customer.setAuthenticated("0");
                AppDataCache.getInstance(activity).saveCustomer(customer);
                callBack.onSucess(TYPE_PHONE_ONLY);
            }
        });
    }

    /**
     * 登录完成：加载会话，进入主页
     */
    public static void handleAuthSuccess(int type, Activity activity, int tabIndex) {
        AppSession.onLoginSuccess(activity);
        Intent intent = new Intent(activity, MainActivity.class);
        // CLEAR_TOP removes the screens above an existing MainActivity; finish also closes this
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(Constants.EXTRA_TAB_STATE, tabIndex);
        activity.startActivity(intent);
        activity.finish();
    }
}
