/*
 * Runs a two-step flow that binds a phone number and then a login password to the current
 * customer. In step one the user requests an SMS code. verifyCallBack stores the code the server
 * returns, and the next button compares what the user typed against it before swapping the account
 * layout for the password layout and setting isNext. In step two confirmBindPhone validates the
 * password and bindPhone sends it encrypted; a successful bind hands off to
 * TBaoAuthUtil.startAuth. While isNext is true, both the title back button and the hardware back
 * key open a confirmation dialog instead of leaving directly.
 */
package app.zalletix.a15509.view.login;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.api.ApiClient;
import app.zalletix.a15509.core.App;
import app.zalletix.a15509.core.AppSession;
import app.zalletix.a15509.core.TBaoAuthUtil;
import app.zalletix.a15509.utils.ChineseInputWatcher;
import app.zalletix.a15509.view.RealBaseActivity;

import com.android.volley.VolleyError;
import com.baidu.mobstat.StatService;
import com.sylarix.androidframe.common.FastClickAvoider;
import com.sylarix.androidframe.common.text.StringUtils2;
import com.sylarix.androidframe.common.toast.ToastUtil;
import com.sylarix.androidframe.customView.ClearEditText;
import com.sylarix.androidframe.customView.CountTimer;
import com.sylarix.module.request.ApiCallback;
import com.sylarix.module.request.ApiResponse;
import com.sylarix.module.request.ResponseCallback;

import org.json.JSONObject;

/**
 * 绑定手机号和登录密码
 */
public class BindingPhoneActivity extends RealBaseActivity implements View.OnClickListener {
    private TextView titleTv;
    private Button verifyBtn;
    private Button nextBtn;
    private Button confirmBtn;
    private LinearLayout accountLl;
    private ClearEditText phoneCet;
    private ClearEditText verifyCet;
    private ImageView showPasswordIv;
    private ImageView blankPasswordIv;
    private LinearLayout pwdLl;
    private EditText pwdCet;
    /**
     * Marks that step one passed and the password layout is showing; onClick and onKeyDown read it
     * to choose the back behaviour.
     */
    private boolean isNext = false;
    /**
     * Holds the checkCode from the latest SMS response. It is reset to empty on each new request,
     * so an older code cannot pass step one while a request is pending.
     */
    private String verifyCode = "";
    /**
     * Holds the phone number the current verifyCode was requested for, so the next step can reject
     * a number edited after the request.
     */
    private String verifyPhone = "";
    private TextView showTipTv;
    /**
     * Guards confirmBindPhone so that rapid repeated taps or IME actions do not start more than
     * one bind request.
     */
    private FastClickAvoider fastClickAvoider = new FastClickAvoider();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_binding_phone, R.layout.title_default2);
    }

    @Override
    public void initView() {
        super.initView();
        setFirstLoading(false);
        this.initTitle();
        this.initAccountLl();
        this.initPwdLl();
    }

    private void initPwdLl() {
        pwdLl=(LinearLayout)findViewById(R.id.layout_account_pwd_ll);
        pwdCet=(EditText)findViewById(R.id.layout_account_pwd_cet);
        // The keyboard GO action runs the same path as the confirm button. Returning false leaves
        // the event to the default editor handling as well.
        pwdCet.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId) {
                    case EditorInfo.IME_ACTION_GO:
                        confirmBindPhone();
                        break;

                }
                return false;
            }
        });

        confirmBtn =(Button)findViewById(R.id.layout_account_confirm_btn);
        confirmBtn.setOnClickListener(this);
        showPasswordIv=(ImageView)findViewById(R.id.show_password);
        showPasswordIv.setOnClickListener(this);
        blankPasswordIv =(ImageView)findViewById(R.id.blank_password);
        blankPasswordIv.setOnClickListener(this);

        pwdCet.addTextChangedListener(new ChineseInputWatcher(pwdCet,this));
    }

    private void initAccountLl() {
        accountLl =(LinearLayout)findViewById(R.id.layout_account_ll);
        phoneCet =(ClearEditText)findViewById(R.id.layout_account_phone_cet);
        verifyCet =(ClearEditText)findViewById(R.id.layout_account_verify_cet);
        verifyBtn =(Button)findViewById(R.id.layout_account_verify_btn);
        nextBtn =(Button)findViewById(R.id.layout_account_next_btn);
        verifyBtn.setOnClickListener(this);
        nextBtn.setOnClickListener(this);
        showTipTv = (TextView)findViewById(R.id.tv_show_tip);

        // Any edit to the phone field hides showTipTv, so the "already registered" notice from
        // onBusinessFailure goes away once the user changes the number.
        phoneCet.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                showTipTv.setVisibility(View.GONE);
            }
        });
    }

    private void initTitle() {
        findViewById(R.id.ibt_back).setOnClickListener(this);
        titleTv = (TextView) findViewById(R.id.tv_title);
        titleTv.setText("绑定手机号");
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onPageStart(this, "绑定手机号码");
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "绑定手机号码");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibt_back:
                // In step two, the back button asks for confirmation, because leaving abandons the
                // password setup.
                if (isNext) {
                    showLogoutSettingPassword();
                } else {
                    finishAnimation();
                }
                break;
            case R.id.layout_account_verify_btn:
                String phoneNumber = phoneCet.getText().toString().trim();
                // Only emptiness and an exact length of 11 characters are checked here; the
                // content itself is not inspected.
                if (phoneNumber.isEmpty()) {
                    ToastUtil.show(App.getContext(), "请输入手机号码");
                    return;
                }
                if (phoneNumber.length() == 11) {
                    // The button stays disabled until verifyCallBack re-enables it on success,
                    // failure or business failure, which prevents duplicate SMS requests.
                    verifyBtn.setEnabled(false);
                    verifyCode = "";
                    // The number is recorded before the request goes out, so the next step
                    // compares against the number the code was actually sent to.
                    verifyPhone = phoneNumber;
                    this.startLoading();
                    String key = AppSession.getAppKey();
                    String secret = AppSession.getAppSecret();
                    ApiClient.getInstance().sendSmsCode(phoneNumber, 0,key,secret, verifyCallBack);
                } else {
                    ToastUtil.show(App.getContext(), "手机号码不正确");
                }
                break;
            case R.id.layout_account_next_btn:
                String phone = phoneCet.getText().toString().trim();
                if (phone.isEmpty()) {
                    ToastUtil.show(BindingPhoneActivity.this, "请输入手机号码");
                    return;
                }
                if (phone.length() != 11) {
                    ToastUtil.show(BindingPhoneActivity.this, "手机号码不正确");
                    return;
                }
                // Unlike the phone number, the entered code is not trimmed, so surrounding spaces
                // count in the equality check below.
                String verCode = verifyCet.getText().toString();
                if (StringUtils2.isEmptyText(verCode)) {
                    ToastUtil.show(BindingPhoneActivity.this, "请输入验证码");
                    return;
                }
                // Both the code and the number must match. For example, if a code is requested for
                // number A and the user then edits the field to number B, phone differs from
                // verifyPhone and the error toast shows even when the code is correct.
                if (!verifyCode.equals(verifyCet.getText().toString()) || !phone.equals(verifyPhone)) {
                    ToastUtil.show(BindingPhoneActivity.this, "验证码错误");
                    return;
                }
                // Step one is complete: from here on, back presses route through
                // showLogoutSettingPassword.
                isNext = true;
                accountLl.setVisibility(View.GONE);
                pwdLl.setVisibility(View.VISIBLE);
                break;
            case R.id.show_password:
                // Each toggle changes the input type, swaps the two eye icons, and moves the caret
                // to the length of the trimmed text so typing resumes after the last non-space
                // character.
                pwdCet.setInputType(144);
                blankPasswordIv.setVisibility(View.VISIBLE);
                showPasswordIv.setVisibility(View.GONE);
                pwdCet.setSelection(pwdCet.getText().toString().trim().length());
                break;
            case R.id.blank_password:
                pwdCet.setInputType(129);
                showPasswordIv.setVisibility(View.VISIBLE);
                blankPasswordIv.setVisibility(View.GONE);
                pwdCet.setSelection(pwdCet.getText().toString().trim().length());
                break;
            case R.id.layout_account_confirm_btn:
                confirmBindPhone();
                break;

        }
    }

    private void confirmBindPhone() {
        // When isFastClick reports a fast click, the whole method is skipped silently with no
        // toast.
        if(!fastClickAvoider.isFastClick()){
            String pwd = pwdCet.getText().toString().trim();
            if (pwd.isEmpty()) {
                ToastUtil.show(this, "请输入密码");
            } else if (ChineseInputWatcher.isValidPasswordLength(pwd)) {
                this.startLoading();
                // The confirm button stays disabled for the duration of the request. It is
                // re-enabled on a network error, on a non-success response, or when the Taobao
                // auth callback reports failure.
                confirmBtn.setEnabled(false);
                bindPhone();
            } else {
                ToastUtil.show(this, "登录密码为6至16位数字或字母");
            }
        }


    }


    private void bindPhone() {
        // The phone text is sent untrimmed, two arguments are passed as a single space, and the
        // password is encrypted before sending.
        ApiClient.getInstance().bindPhone(AppSession.AppConfig.getCustomerId(), phoneCet.getText().toString(), " ", " ",
                com.sylarix.androidframe.common.text.crypt.EncryptUtil.encrypt(pwdCet.getText().toString()), new ResponseCallback(this) {
                    @Override
                    public void onError(VolleyError error) {
                        ToastUtil.show(BindingPhoneActivity.this, "绑定失败，请重试");
                        confirmBtn.setEnabled(true);
                    }

                    @Override
                    public void onSuccess2(JSONObject jsonObject) {
                        ApiResponse response = new ApiResponse(jsonObject);
                        // On success, the raw response JSON along with the plain phone and
                        // password texts are passed to startAuth, which decides what happens next.
                        if (response.isSuccess()) {
                            // 绑定成功后判断是否关联淘宝旺旺
                            TBaoAuthUtil.startAuth(BindingPhoneActivity.this, new TBaoAuthUtil.TAuthCallBack() {
                                @Override
                                public void  onSucess(int type) {
                                    // On auth success, navigation is left entirely to
                                    // handleAuthSuccess; this activity does not finish itself
                                    // here.
                                    TBaoAuthUtil.handleAuthSuccess(type, BindingPhoneActivity.this, 0);
                                }

                                @Override
                                public void onFailure() {
                                    confirmBtn.setEnabled(true);
                                }
                            }," ",jsonObject,phoneCet.getText().toString(),pwdCet.getText().toString(),false,"","");
                        } else {
                            ToastUtil.show(BindingPhoneActivity.this, "绑定失败，请重试");
                            confirmBtn.setEnabled(true);
                        }
                    }
                });
    }

    /**
     * Created as a field initializer bound to this activity; every outcome re-enables verifyBtn so
     * the user can request again.
     */
    private ApiCallback verifyCallBack = new ApiCallback(this, true) {
        @Override
        public void handleSuccess(ApiResponse response) throws Exception {
            // Saves the server-issued code that step one compares against, then starts the
            // countdown on the same button.
            verifyCode = response.getResultString("checkCode");
            new CountTimer(verifyBtn).start();
            verifyBtn.setEnabled(true);
        }

        @Override
        public void onFailed(int code) {
            verifyBtn.setEnabled(true);
        }

        @Override
        public void onBusinessFailure(ApiResponse response) {
            super.onBusinessFailure(response);
            // A failed business result shows the registered-number notice under the phone field;
            // other business failures only re-enable the button.
            if(response.isFailed()){
                verifyBtn.setEnabled(true);
                showTipTv.setVisibility(View.VISIBLE);
                showTipTv.setText("该手机号码已注册！");
            }else{
                verifyBtn.setEnabled(true);
            }
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is intercepted only in step two; in step one it falls through to the
        // default handling.
        if(isNext&&keyCode== KeyEvent.KEYCODE_BACK){
                showLogoutSettingPassword();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    private void showLogoutSettingPassword() {
        // The dialog is shown before setContentView on its window so the custom layout replaces
        // the default AlertDialog content. The views are looked up afterwards from that window.
        final AlertDialog dlgOk = new AlertDialog.Builder(this).create();
        dlgOk.show();
        dlgOk.getWindow().setContentView(R.layout.dialog_setting_password);
        TextView tvTitle = (TextView) dlgOk.getWindow().findViewById(R.id.tv_title);
        tvTitle.setText("设置密码后即可使用账号密码登录确定要放弃？");
        dlgOk.getWindow().findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dlgOk.dismiss();
            }
        });

        dlgOk.getWindow().findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirming closes the activity without setting a password; cancel only dismisses
                // the dialog.
                finish();
            }
        });
    }


}
