/*
 * Logs the customer in with phone plus password, or phone plus SMS code. initData restores the
 * last phone and mode from prefs, showLoginType swaps the visible input panel, and onClick routes
 * to mode switching, sending a code, or logging in. sendSmsCode records the server-returned code
 * and its phone in verifyCode/verifyPhone, which login() checks against the input before sending
 * the request. On success, onLoginSuccess writes the result into session, prefs and cache, then
 * opens MainActivity on the home tab.
 */
package app.zalletix.a15509.view.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.api.ApiClient;
import app.zalletix.a15509.center.Constants;
import app.zalletix.a15509.core.AppDataCache;
import app.zalletix.a15509.core.AppSession;
import app.zalletix.a15509.model.javabean.login.CustomerBean;
import app.zalletix.a15509.model.login.CustomerInfoResult;
import app.zalletix.a15509.sdk.IM.CustomerServiceConfig;
import app.zalletix.a15509.sdk.IM.IMManager;
import app.zalletix.a15509.utils.AppPrefs;
import app.zalletix.a15509.utils.ChineseInputWatcher;
import app.zalletix.a15509.view.MainActivity;
import app.zalletix.a15509.view.RealBaseActivity;

import com.sylarix.androidframe.common.FastClickAvoider;
import com.sylarix.androidframe.common.text.StringUtils2;
import com.sylarix.androidframe.common.text.crypt.EncryptUtil;
import com.sylarix.androidframe.common.toast.ToastUtil;
import com.sylarix.androidframe.customView.ClearEditText;
import com.sylarix.androidframe.customView.CountTimer;
import com.sylarix.androidframe.framework.model.c.PrefsHelper;
import com.sylarix.module.request.ApiCallback;
import com.sylarix.module.request.ApiResponse;

/**
 * 登录：手机号 + 密码，或手机号 + 短信验证码
 */
public class LoginActivity extends RealBaseActivity implements View.OnClickListener {

    /** 上次登录的方式，认领导购(BrandJoinActivity的Type)时沿用 */
    public static final String PREF_LOGIN_TYPE = "LOGIN_TYPE";
    /** 密码登录 */
    public static final int TYPE_PASSWORD = 1;
    /** 验证码登录，服务器不校验密码 */
    public static final int TYPE_SMS_CODE = 2;
    /** 短信类型：登录(0为绑定手机) */
    private static final int SMS_TYPE_LOGIN = 1;

    private ClearEditText phoneCet;
    private EditText pwdEt;
    private ClearEditText codeCet;
    private Button codeBtn;
    private Button loginBtn;
    private TextView switchTv;
    /**
     * Shows the server's business-failure message; it is hidden on every mode switch and at the
     * start of each login request.
     */
    private TextView tipTv;

    /**
     * Only ever 1 or 2, because showLoginType maps any other value to password mode.
     */
    private int loginType = TYPE_PASSWORD;
    // 服务器发来的验证码及对应的手机号
    private String verifyCode = "";
    /**
     * A code is accepted only for the phone it was sent to. Both fields are empty until the first
     * successful send, and each later send overwrites them.
     */
    private String verifyPhone = "";
    /**
     * Guards only the login button against double submits; the code button relies on being
     * disabled instead.
     */
    private FastClickAvoider fastClickAvoider = new FastClickAvoider();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_login, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        ((TextView) findViewById(R.id.tv_title)).setText("登录");
        // 登录页是退出登录后的第一页，不显示返回
        findViewById(R.id.ibt_back).setVisibility(View.INVISIBLE);
        phoneCet = (ClearEditText) findViewById(R.id.login_phone_cet);
        pwdEt = (EditText) findViewById(R.id.login_pwd_et);
        codeCet = (ClearEditText) findViewById(R.id.login_code_cet);
        codeBtn = (Button) findViewById(R.id.login_code_btn);
        loginBtn = (Button) findViewById(R.id.login_btn);
        switchTv = (TextView) findViewById(R.id.login_switch_tv);
        tipTv = (TextView) findViewById(R.id.login_tip_tv);
        codeBtn.setOnClickListener(this);
        loginBtn.setOnClickListener(this);
        switchTv.setOnClickListener(this);
        pwdEt.addTextChangedListener(new ChineseInputWatcher(pwdEt, this));
    }

    @Override
    public void initData() {
        super.initData();
        setFirstLoading(false);
        // 带出上次登录的手机号
        String lastPhone = PrefsHelper.getString(this, "login_phone");
        if (!StringUtils2.isEmpty(lastPhone)) {
            phoneCet.setText(lastPhone);
        }
        // With no stored mode, password login is shown.
        showLoginType(PrefsHelper.getIntOrDefault(this, PREF_LOGIN_TYPE, TYPE_PASSWORD));
    }

    private void showLoginType(int type) {
        // Any stored value other than 2, for example 0, falls back to password mode.
        loginType = type == TYPE_SMS_CODE ? TYPE_SMS_CODE : TYPE_PASSWORD;
        boolean sms = loginType == TYPE_SMS_CODE;
        findViewById(R.id.login_pwd_ll).setVisibility(sms ? View.GONE : View.VISIBLE);
        findViewById(R.id.login_code_ll).setVisibility(sms ? View.VISIBLE : View.GONE);
        switchTv.setText(sms ? "账号密码登录" : "短信验证码登录");
        tipTv.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_switch_tv:
                showLoginType(loginType == TYPE_SMS_CODE ? TYPE_PASSWORD : TYPE_SMS_CODE);
                break;
            case R.id.login_code_btn:
                sendSmsCode();
                break;
            case R.id.login_btn:
                if (!fastClickAvoider.isFastClick()) {
                    login();
                }
                break;
        }
    }

    private String getPhone() {
        // Trimmed, so spaces around the number are ignored.
        return phoneCet.getText().toString().trim();
    }

    private boolean checkPhone(String phone) {
        if (phone.isEmpty()) {
            ToastUtil.show(this, "请输入手机号码");
            return false;
        }
        // Only the length is checked against Constants.CODE_ELEVEN; the characters themselves are
        // not checked.
        if (phone.length() != Constants.CODE_ELEVEN) {
            ToastUtil.show(this, "手机号码不正确");
            return false;
        }
        return true;
    }

    private void sendSmsCode() {
        final String phone = getPhone();
        if (!checkPhone(phone)) {
            return;
        }
        // Disabled before the request. Only onFailed re-enables it here; on success the button is
        // handed to CountTimer.
        codeBtn.setEnabled(false);
        ApiClient.getInstance().sendSmsCode(phone, SMS_TYPE_LOGIN, AppSession.getAppKey(), AppSession.getAppSecret(),
                new ApiCallback(this, true) {
                    @Override
                    public void handleSuccess(ApiResponse response) throws Exception {
                        verifyCode = response.getResultString("checkCode");
                        verifyPhone = phone;
                        ToastUtil.show(LoginActivity.this, "验证码已发送");
                        new CountTimer(codeBtn).start();
                    }

                    @Override
                    public void onFailed(int type) {
                        codeBtn.setEnabled(true);
                    }
                });
    }

    private void login() {
        final String phone = getPhone();
        if (!checkPhone(phone)) {
            return;
        }
        final String password;
        if (loginType == TYPE_SMS_CODE) {
            String code = codeCet.getText().toString().trim();
            if (StringUtils2.isEmpty(code)) {
                ToastUtil.show(this, "请输入验证码");
                return;
            }
            // The entered code must equal the stored one, and the phone must be unchanged since
            // sending. Example: a code sent to one number, then the number edited, gives "验证码错误".
            if (StringUtils2.isEmpty(verifyCode) || !verifyCode.equals(code) || !verifyPhone.equals(phone)) {
                ToastUtil.show(this, "验证码错误");
                return;
            }
            // In SMS mode the password is empty, and this empty value is what gets stored on the
            // customer later.
            password = "";
        } else {
            password = pwdEt.getText().toString().trim();
            if (password.isEmpty()) {
                ToastUtil.show(this, "请输入密码");
                return;
            }
            // The length rule lives in ChineseInputWatcher.isValidPasswordLength; the toast
            // describes it as 6 to 16 characters.
            if (!ChineseInputWatcher.isValidPasswordLength(password)) {
                ToastUtil.show(this, "登录密码为6至16位数字或字母");
                return;
            }
        }
        // Captured so that switching mode while the request is running does not change which type
        // is saved.
        final int type = loginType;
        tipTv.setVisibility(View.GONE);
        // Re-enabled on failure, or on success when the customer id is invalid; otherwise the page
        // moves on.
        loginBtn.setEnabled(false);
        // SMS mode sends the typed code as-is, while password mode sends EncryptUtil.encrypt of
        // the password.
        String psw = type == TYPE_SMS_CODE ? codeCet.getText().toString().trim() : EncryptUtil.encrypt(password);
        ApiClient.getInstance().login(phone, type, psw, AppSession.getAppKey(), AppSession.getAppSecret(),
                new ApiCallback(this, true) {
                    @Override
                    public void handleSuccess(ApiResponse response) throws Exception {
                        onLoginSuccess(new CustomerInfoResult(response.getJson()), phone, password, type);
                    }

                    @Override
                    public void onBusinessFailure(ApiResponse response) {
                        super.onBusinessFailure(response);
                        loginBtn.setEnabled(true);
                        // An empty server message leaves tipTv hidden.
                        if (!StringUtils2.isEmpty(response.getMessage())) {
                            tipTv.setText(response.getMessage());
                            tipTv.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onFailed(int errorType) {
                        loginBtn.setEnabled(true);
                    }
                });
    }

    /**
     * 保存顾客和商家配置(同认领导购的返回)，进入主页
     */
    private void onLoginSuccess(CustomerInfoResult loginResult, String phone, String password, int type) throws Exception {
        CustomerBean customer = loginResult.getCustomer();
        // A successful response whose customer id is 0 or negative is still treated as a failed
        // login.
        if (customer.getCustomerId() <= 0) {
            loginBtn.setEnabled(true);
            ToastUtil.show(this, "登录失败，请重试");
            return;
        }
        AppSession.setHtml5Url(loginResult.getResultString("html5Url"));
        CustomerServiceConfig.saveConfig(loginResult);
        AppPrefs.setCurrentStoreId(this, loginResult.getInt("storeId"));
        AppPrefs.setBusinessMobile(this, loginResult.getResultString("businessMobile"));
        AppPrefs.saveFoundPageConfig(loginResult);
        AppPrefs.setGuiderAlias(this, loginResult.getResultString("guiderAlias"));
        AppPrefs.setIsNewHome(loginResult.getInt("isNewHome"));
        AppPrefs.setHomeRefreshMin(this, loginResult.getInt("homeRefreshMinutes"));
        IMManager.getInstance().saveGuiderAppKey(loginResult);
        // Tests the raw JSON text for the key, so the flag is written only when the key appears
        // somewhere in the response.
        if (loginResult.getJson().toString().contains("isExistIMAccount")) {
            PrefsHelper.putInt(this, "IM_ACCOUNT_HAS_CREATE", loginResult.getInt("isExistIMAccount"));
        }

        customer.setMobile(phone);
        // Stores the password as typed, before encryption, in password mode, and an empty string
        // in SMS mode.
        customer.setPassword(password);
        AppDataCache.getInstance(this).saveCustomer(customer);
        AppPrefs.saveLoginPhone(phone);
        // Read back by initData so the next visit opens in the same mode.
        PrefsHelper.putInt(this, PREF_LOGIN_TYPE, type);
        AppSession.onLoginSuccess(this);

        Intent intent = new Intent(this, MainActivity.class);
        // CLEAR_TOP removes any activities above an existing MainActivity; the extra selects the
        // home tab.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(Constants.EXTRA_TAB_STATE, MainActivity.TAB_HOME);
        startActivity(intent, true);
    }
}
