/*
 * Persists customer service settings from a server response into shared preferences and reads them
 * back as flags and strings. saveConfig writes every key in one pass, except the service type,
 * which is only overwritten when the response has a non-blank value. The getters read the same
 * keys through the application context, and the seller-default and union-only checks also require
 * the open flag.
 */
package app.zalletix.a15509.sdk.IM;

import app.zalletix.a15509.core.App;

import com.sylarix.androidframe.common.number.IdParser;
import com.sylarix.androidframe.common.text.StringUtils2;
import com.sylarix.androidframe.framework.model.c.PrefsHelper;
import com.sylarix.module.request.ApiResponse;

public class CustomerServiceConfig {
    /***************************
     * 客服相关
     ***************************/
    // 客服类型
    private static final String KEY_GUIDER_USE_UNION_SERVICE_ONLY = "GUIDER_USE_UNION_SERVICE_ONLY";
    // 商家客服电话
    private static final String KEY_CUSTOMER_SERVICE_PHONE = "CUSTOMER_SERVICE_PHONE";
    // 商家客服账号
    private static final String KEY_CUSTOMER_SERVICE_NICK = "CUSTOMER_SERVICE_NICK";
    // 是否开通商家客服
    private static final String KEY_IS_OPEN_CUSTOMER_SERVICE = "IS_OPEN_CUSTOMER_SERVICE";
    // 是否新首页
    private static final String KEY_IS_NEW_HOME = "IS_NEW_HOME";
    // 默认联系类型
    private static final String DEFAULT_CONTACT_TYPE = "DEFAULT_CONTACT_TYPE";

    /**
     * 保存
     * @param response 回调
     * @throws Exception 异常
     */
    public static void saveConfig(ApiResponse response) throws Exception{
        String businessMobile = response.getResultString("businessMobile");
        String customerServiceNick = response.getResultString("customerServiceNick");
        // Any of these reads may throw, which saveConfig passes on; because they all run first, a
        // failed read leaves every stored preference untouched.
        int isOpenCustomerService = response.getInt("isOpenCustomerService");
        int isNewHome = response.getInt("isNewHome");
        String guiderUseUnionServiceOnly = response.getResultString("customerServiceType");
        int contactType = response.getInt("contactType");

        // A blank service type keeps the earlier stored value instead of clearing it.
        if(!StringUtils2.isBlank(guiderUseUnionServiceOnly)){
            PrefsHelper.putString(App.getContext(), KEY_GUIDER_USE_UNION_SERVICE_ONLY, guiderUseUnionServiceOnly);
        }
        PrefsHelper.putString(App.getContext(), KEY_CUSTOMER_SERVICE_PHONE, businessMobile);
        PrefsHelper.putString(App.getContext(), KEY_CUSTOMER_SERVICE_NICK, customerServiceNick);
        // Only the value 1 counts as open; 0 or any other number stores false.
        PrefsHelper.putBoolean(App.getContext(), KEY_IS_OPEN_CUSTOMER_SERVICE, (isOpenCustomerService == 1));
        PrefsHelper.putInt(App.getContext(),DEFAULT_CONTACT_TYPE,contactType);
        PrefsHelper.putInt(App.getContext(), KEY_IS_NEW_HOME, isNewHome);
    }

    /**
     * 是否打开客服
     * @return
     */
    public static boolean isCustomerServiceOpen(){
        return PrefsHelper.getBoolean(App.getContext(), KEY_IS_OPEN_CUSTOMER_SERVICE);
    }

    /**
     * 是否是默认联系卖家
     * @return bool
     */
    public static boolean isSellerContactDefault(){
        // Contact type 2 marks the seller as default, but only while the service is open; for
        // example, type 2 with the open flag false yields false.
        return isCustomerServiceOpen() && PrefsHelper.getInt(App.getContext(),DEFAULT_CONTACT_TYPE) == 2;
    }

    /**
     * 获取客服电话
     * @return
     */
    public static String getCustomerServicePhone(){
        return PrefsHelper.getString(App.getContext(), KEY_CUSTOMER_SERVICE_PHONE);
    }

    /**
     * 获取客服昵称
     * @return string
     */
    public static String getCustomerServiceNick(){
        return PrefsHelper.getString(App.getContext(), KEY_CUSTOMER_SERVICE_NICK);
    }

    /**
     * 是否是使用总部客服
     * @return bool
     */
    public static boolean isUnionServiceOnly(){
        String usType = PrefsHelper.getString(App.getContext(), KEY_GUIDER_USE_UNION_SERVICE_ONLY);
        // The stored type string is parsed by IdParser and compared with 2, again gated by the
        // open flag.
        return isCustomerServiceOpen() && IdParser.parseType(usType) == 2;
    }

}
