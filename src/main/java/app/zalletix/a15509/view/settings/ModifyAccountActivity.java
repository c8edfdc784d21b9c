/*
 * Screen for changing the bound phone number. It shows the session's current number, validates the
 * new one in getMobile, requests an SMS code in sendCode, and sends customer id, new number and
 * code in submit. While a code is pending, the button stays locked for 60 seconds. On success, the
 * new number is written to the session config and saved through the data cache, and then the
 * screen closes. The countdown timer is the only state kept across calls, and onDestroy cancels
 * it.
 */
package app.zalletix.a15509.view.settings;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.api.ApiClient;
import app.zalletix.a15509.core.AppDataCache;
import app.zalletix.a15509.core.AppSession;
import app.zalletix.a15509.view.RealBaseActivity;

import com.sylarix.androidframe.common.text.StringUtils2;
import com.sylarix.androidframe.common.toast.ToastUtil;
import com.sylarix.module.request.ApiCallback;
import com.sylarix.module.request.ApiResponse;

/**
 * 更换绑定手机号(pageType 1)：输入新手机号，获取短信验证码后提交
 */
public class ModifyAccountActivity extends RealBaseActivity implements View.OnClickListener {

    /**
     * 短信验证码类型：更换手机号
     */
    private static final int SMS_TYPE_MODIFY_ACCOUNT = 2;

    private EditText etMobile, etCode;
    private Button btnGetCode;
    private CountDownTimer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_modify_account, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        ((TextView) findViewById(R.id.tv_title)).setText("更换手机号");
        findViewById(R.id.ibt_back).setOnClickListener(this);
        etMobile = (EditText) findViewById(R.id.et_new_mobile);
        etCode = (EditText) findViewById(R.id.et_sms_code);
        btnGetCode = (Button) findViewById(R.id.btn_get_sms_code);
        btnGetCode.setOnClickListener(this);
        findViewById(R.id.btn_modify_account).setOnClickListener(this);
        // This is the same session value that getMobile later compares the new number against.
        StringUtils2.setText((TextView) findViewById(R.id.tv_current_mobile), "当前手机号：" + AppSession.AppConfig.getMobile());
    }

    /**
     * Returns the trimmed new number, or null after showing a toast. Only the length of 11 is
     * checked, not the characters. Both sendCode and submit go through this method, so sending a
     * code and submitting share the same rules.
     */
    private String getMobile() {
        String mobile = etMobile.getText().toString().trim();
        if (mobile.length() != 11) {
            ToastUtil.show(this, "手机号码不正确");
            return null;
        }
        if (mobile.equals(AppSession.AppConfig.getMobile())) {
            ToastUtil.show(this, "新手机号与当前手机号相同");
            return null;
        }
        return mobile;
    }

    private void sendCode() {
        String mobile = getMobile();
        if (mobile == null) {
            return;
        }
        // The button is disabled before the request so repeated taps cannot send several codes. It
        // is enabled again only on failure or when the countdown ends.
        btnGetCode.setEnabled(false);
        // SMS type 2 marks a code for changing the account's number, and the session's app key and
        // secret are sent with the request.
        ApiClient.getInstance().sendSmsCode(mobile, SMS_TYPE_MODIFY_ACCOUNT, AppSession.getAppKey(), AppSession.getAppSecret(),
                new ApiCallback(this, true) {
                    @Override
                    public void handleSuccess(ApiResponse response) throws Exception {
                        ToastUtil.show(ModifyAccountActivity.this, "验证码已发送");
                        // The countdown starts only after the server accepts the request, so the
                        // button stays disabled from the tap until the 60 seconds run out.
                        startCountDown();
                    }

                    @Override
                    public void onFailed(int type) {
                        // Failure unlocks the button at once so the user can retry without
                        // waiting.
                        btnGetCode.setEnabled(true);
                    }
                });
    }

    /**
     * 60秒内不能再次获取验证码
     */
    private void startCountDown() {
        // Ticks once a second for 60 s. Integer division shows whole seconds, so 59999 ms
        // remaining displays as 59.
        timer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                btnGetCode.setText(millisUntilFinished / 1000 + "秒后重新获取");
            }

            @Override
            public void onFinish() {
                btnGetCode.setText("获取验证码");
                btnGetCode.setEnabled(true);
            }
        }.start();
    }

    private void submit() {
        final String mobile = getMobile();
        if (mobile == null) {
            return;
        }
        String code = etCode.getText().toString().trim();
        // Only the code's presence is checked here; its content is left to the server.
        if (StringUtils2.isEmpty(code)) {
            ToastUtil.show(this, "请输入验证码");
            return;
        }
        ApiClient.getInstance().modifyMobile(AppSession.AppConfig.getCustomerId(), mobile, code, new ApiCallback(this, true) {
            @Override
            public void handleSuccess(ApiResponse response) throws Exception {
                // 新手机号写回会话并保存
                AppSession.AppConfig.setMobile(mobile);
                // The new number is set on the session first and then saved, so the in-memory
                // config and the cache hold the same number when the screen closes.
                AppDataCache.getInstance(ModifyAccountActivity.this).saveCustomer(AppSession.AppConfig);
                ToastUtil.show(ModifyAccountActivity.this, "手机号更换成功");
                finishAnimation();
            }

            @Override
            public void onFailed(int type) {
            }
        }.withView(findViewById(R.id.btn_modify_account)));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibt_back:
                finishAnimation();
                break;
            case R.id.btn_get_sms_code:
                sendCode();
                break;
            case R.id.btn_modify_account:
                submit();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            // Cancelling stops onTick and onFinish from touching the button after the activity is
            // gone.
            timer.cancel();
        }
    }
}
