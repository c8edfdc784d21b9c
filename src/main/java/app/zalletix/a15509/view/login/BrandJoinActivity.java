/*
 * Shows the guide profile passed in the launching intent and lets the customer claim that guide.
 * The join click picks the request by whether the session has a mobile number. Without one,
 * bindTaoBaoGuider runs and then opens MainActivity with BindingPhoneActivity on top. With one,
 * bindPhoneGuider stores store and display settings from the response before opening MainActivity.
 * Both paths continue only when the returned customer carries a guide with a positive business id
 * and guider id, and then they broadcast ACTION_CLOSE_GUIDER_CODE, cache the customer and mark the
 * login as successful.
 */
package app.zalletix.a15509.view.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.api.ApiClient;
import app.zalletix.a15509.core.AppDataCache;
import app.zalletix.a15509.core.AppSession;
import app.zalletix.a15509.model.javabean.login.CustomerBean;
import app.zalletix.a15509.model.javabean.login.GuideBean;
import app.zalletix.a15509.model.login.CustomerInfoResult;
import app.zalletix.a15509.sdk.IM.CustomerServiceConfig;
import app.zalletix.a15509.sdk.IM.IMManager;
import app.zalletix.a15509.utils.AppPrefs;
import app.zalletix.a15509.view.MainActivity;
import app.zalletix.a15509.view.RealBaseActivity;

import com.android.volley.VolleyError;
import com.sylarix.androidframe.common.image.ImageLoader;
import com.sylarix.androidframe.common.number.IdParser;
import com.sylarix.androidframe.common.text.StringUtils2;
import com.sylarix.androidframe.common.toast.ToastUtil;
import com.sylarix.androidframe.framework.model.c.PrefsHelper;
import com.sylarix.module.request.ApiCallback;
import com.sylarix.module.request.ApiResponse;
import com.sylarix.module.request.LogUtil;
import com.sylarix.module.request.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class BrandJoinActivity extends RealBaseActivity {
    /**
     * Replaced in initView by the parcelable extra, which can be null; the click handler and
     * initData both check for that.
     */
    private GuideBean info = new GuideBean();
    /**
     * Read from the "Type" extra with a default of 0. It is forwarded to bindPhoneGuider, and a
     * value of 2 sends an empty password.
     */
    private int type = 0;

    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ibt_back:
                    finishAnimation();
                    break;

                case R.id.tv_join:
                    // An empty mobile number in the session means the account has no phone yet, so
                    // the Taobao claim path is used.
                    if (info != null) {
                        if(StringUtils2.isEmpty(AppSession.AppConfig.getMobile())){
                            bindingTaoBaoAndGuider();
                        }else{
                            bindingPhoneAndGuider();
                        }
                    }
                    break;
            }
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_brand_join, R.layout.title_default);
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText(AppPrefs.getGuiderAlias(this)+"介绍");
        ((TextView) findViewById(R.id.brand_join_sign_tv)).setText(AppPrefs.getGuiderAlias(this)+"签名");
        Intent intent = getIntent();
        info = intent.getParcelableExtra("EXTRA_GUIDE_MESSAGE");
        type=intent.getIntExtra("Type",0);
        findViewById(R.id.ibt_back).setOnClickListener(onClickListener);
        TextView tvJoin = (TextView) findViewById(R.id.tv_join);
        StringUtils2.setTextSafely(tvJoin,"认领专属"+ AppPrefs.getGuiderAlias(this));
        tvJoin.setOnClickListener(onClickListener);
    }

    @Override
    public void initData() {
        if (info != null) {
            //设置导购信息
            ImageView ivshopLogo = ((ImageView) findViewById(R.id.iv_shopLogo));
            ImageLoader.getInstance().displayCircleImage(info.getGuiderLogo(),
                    R.drawable.img_default_guider, ivshopLogo);

            if (!StringUtils2.isEmpty(info.getGuiderNick()))
                ((TextView) findViewById(R.id.tv_guideNick)).setText(info.getGuiderNick());

            // The label prefix is always shown, even when no business name is present.
            String shopName = "來自：";
            if (!StringUtils2.isEmpty(info.getBusinessName()))
                shopName += info.getBusinessName();
            ((TextView) findViewById(R.id.tv_shopName)).setText(shopName);
            if (!StringUtils2.isEmpty(info.getGuiderNotice()))
                ((TextView) findViewById(R.id.tv_shopIntroduction)).setText(info.getGuiderNotice());

        }
    }

    /***
     * 注册并确认认领
     * */
    public void bindingTaoBaoAndGuider() {
        String guiderCode = info.getGuiderCode();
        String customerName = AppSession.AppConfig.getUserNick();
        String authStatus = AppSession.AppConfig.getAuthenticated();
        LogUtil.debug(TAG, "authStatus:" + authStatus);
        String headPortraitPath = AppSession.AppConfig.getLogourl();
        // Reads the business id from the guide already held in the session config, not from info.
        String businessId = AppSession.AppConfig.getGuideBean().getBusinessId();

        ApiClient.getInstance().bindTaoBaoGuider(guiderCode, customerName, authStatus, headPortraitPath, businessId, new ResponseCallback(this) {
            @Override
            public void onError(VolleyError error) {

            }

            @Override
            public void onSuccess2(JSONObject jsonObject) {
                CustomerInfoResult bindResult = new CustomerInfoResult(jsonObject);
                if (bindResult.isSuccess()) {
                    CustomerBean customerBean = bindResult.getCustomer();
                    // These defaults are used when the response customer has no guide. guiderId 0
                    // then fails the check below, so nothing further happens.
                    int  guiderId = 0;
                    String businessId = "";
                    GuideBean guideBean = customerBean.getGuideBean();
                    if (guideBean != null) {
                        guiderId = guideBean.getGuiderId();
                        businessId = guideBean.getBusinessId();
                    }
                    // No navigation or caching happens unless both ids are positive, and no
                    // message is shown in that case.
                    if (IdParser.parseId(businessId) > 0 && guiderId > 0) {
                        // The close broadcast is sent before the customer is cached and the login
                        // is marked, so the guide code screen closes first.
                        sendBroadcast();
                        AppDataCache.getInstance(BrandJoinActivity.this).saveCustomer(customerBean);
                        AppSession.onLoginSuccess(BrandJoinActivity.this);
                        startActivity(new Intent(BrandJoinActivity.this, MainActivity.class));
                        // 淘宝账号注册的顾客还没有手机号：接着绑定手机号和登录密码
                        startActivity(new Intent(BrandJoinActivity.this, BindingPhoneActivity.class));
                        finishAnimation();
                    }

                }
            }
        });
    }

    public void bindingPhoneAndGuider() {
        String key = AppSession.getAppKey();
        String secret = AppSession.getAppSecret();
        String psw = com.sylarix.androidframe.common.text.crypt.EncryptUtil.encrypt(AppSession.AppConfig.getPassword());
        // For type 2 the encrypted password is discarded and an empty string is sent instead.
        if(type==2){psw="";};
        ApiClient.getInstance().bindPhoneGuider(info.getGuiderCode(), AppSession.AppConfig.getMobile(), type, psw, key, secret,new ApiCallback(BrandJoinActivity.this, true) {

            @Override
            public void handleSuccess(ApiResponse response) throws Exception {
                ToastUtil.showTip(BrandJoinActivity.this, "绑定成功");
                CustomerInfoResult bindResult = new CustomerInfoResult(response.getJson());
                // Each server setting is written to the session or to preferences before the id
                // check, so they are stored even when the claim does not navigate.
                AppSession.setHtml5Url(bindResult.getResultString("html5Url"));
                CustomerServiceConfig.saveConfig(bindResult);
                //绑定店铺
                AppPrefs.setCurrentStoreId(BrandJoinActivity.this, bindResult.getInt("storeId"));
                //绑定商家手机号码
                AppPrefs.setBusinessMobile(BrandJoinActivity.this, bindResult.getResultString("businessMobile"));
                AppPrefs.saveFoundPageConfig(bindResult);
                //缓存导购代称
                AppPrefs.setGuiderAlias(BrandJoinActivity.this, bindResult.getResultString("guiderAlias"));
                AppPrefs.setIsNewHome(bindResult.getInt("isNewHome"));
                AppPrefs.setHomeRefreshMin(BrandJoinActivity.this,bindResult.getInt("homeRefreshMinutes"));
                //保存配置
                IMManager.getInstance().saveGuiderAppKey(bindResult);
                // The key is searched for in the whole JSON text before reading it, so a response
                // without isExistIMAccount leaves the stored flag unchanged.
                if(response.getJson().toString().contains("isExistIMAccount")){
                    try {
                        int isExist = bindResult.getInt("isExistIMAccount");
                        PrefsHelper.putInt(BrandJoinActivity.this,"IM_ACCOUNT_HAS_CREATE",isExist);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                CustomerBean customerBean = bindResult.getCustomer();
                int guiderId = 0;
                String businessId = "";
                GuideBean guideBean = customerBean.getGuideBean();
                if (guideBean != null) {
                    guiderId = guideBean.getGuiderId();
                    businessId = guideBean.getBusinessId();
                }
                if (IdParser.parseId(businessId) > 0 && guiderId > 0) {
                    sendBroadcast();
                    AppDataCache.getInstance(BrandJoinActivity.this).saveCustomer(customerBean);
                    AppSession.onLoginSuccess(BrandJoinActivity.this);
                    // Uses the base activity's two-argument overload with false, unlike the Taobao
                    // path, which uses the plain startActivity.
                    startActivity(new Intent(BrandJoinActivity.this, MainActivity.class), false);
                    finishAnimation();
                }
            }

            @Override
            public void onFailed(int code) {

            }

        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event finishes with the animation. Every key, back or not, returns
        // false.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            finishAnimation();
            return false;
        } else
            return false;
    }


    /***
     * 通知关闭导购码页面
     */
    public void sendBroadcast() {
        Intent intent = new Intent();
        // The close broadcast carries only the action string and no extras.
        intent.setAction("ACTION_CLOSE_GUIDER_CODE");
        sendBroadcast(intent);
    }

}
