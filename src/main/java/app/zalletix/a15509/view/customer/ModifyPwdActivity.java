/*
 * Password change form. submit checks the three fields in a fixed order and shows the first rule
 * that fails as a toast. Only when every check passes does it send the customer id, old password
 * and new password to the server. On success it shows a toast and closes the screen. On failure
 * the screen stays as it is.
 */
package app.zalletix.a15509.view.customer;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.api.ApiClient;
import app.zalletix.a15509.core.AppSession;
import app.zalletix.a15509.view.RealBaseActivity;

import com.sylarix.androidframe.common.text.StringUtils2;
import com.sylarix.androidframe.common.toast.ToastUtil;
import com.sylarix.module.request.ApiCallback;
import com.sylarix.module.request.ApiResponse;

/**
 * 修改登录密码：原密码、新密码、确认新密码
 */
public class ModifyPwdActivity extends RealBaseActivity implements View.OnClickListener {

    /**
     * Minimum length of the new password, counted after trimming.
     */
    private static final int MIN_PASSWORD_LENGTH = 6;

    private EditText etOldPwd, etNewPwd, etConfirmPwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_modify_pwd, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        ((TextView) findViewById(R.id.tv_title)).setText("修改密码");
        findViewById(R.id.ibt_back).setOnClickListener(this);
        etOldPwd = (EditText) findViewById(R.id.et_old_pwd);
        etNewPwd = (EditText) findViewById(R.id.et_new_pwd);
        etConfirmPwd = (EditText) findViewById(R.id.et_confirm_pwd);
        findViewById(R.id.btn_modify_pwd).setOnClickListener(this);
    }

    private void submit() {
        // All three values are trimmed, so leading and trailing spaces are neither counted nor
        // sent.
        String oldPwd = etOldPwd.getText().toString().trim();
        String newPwd = etNewPwd.getText().toString().trim();
        String confirmPwd = etConfirmPwd.getText().toString().trim();
        // Checks run in this order: old password empty, new password too short, confirmation
        // mismatch, new equal to old. For example, old "abc123", new "abc12" and confirm "x" gives
        // only the length message.
        if (StringUtils2.isEmpty(oldPwd)) {
            ToastUtil.show(this, "请输入原密码");
        } else if (newPwd.length() < MIN_PASSWORD_LENGTH) {
            ToastUtil.show(this, "新密码不能少于" + MIN_PASSWORD_LENGTH + "位");
        } else if (!newPwd.equals(confirmPwd)) {
            ToastUtil.show(this, "两次输入的新密码不一致");
        } else if (newPwd.equals(oldPwd)) {
            ToastUtil.show(this, "新密码不能与原密码相同");
        } else {
            ApiClient.getInstance().modifyPassword(AppSession.AppConfig.getCustomerId(), oldPwd, newPwd,
                    new ApiCallback(this, true) {
                        @Override
                        public void handleSuccess(ApiResponse response) throws Exception {
                            ToastUtil.show(ModifyPwdActivity.this, "密码修改成功");
                            finishAnimation();
                        }

                        @Override
                        public void onFailed(int type) {
                        }
                    }.withView(findViewById(R.id.btn_modify_pwd)));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibt_back:
                finishAnimation();
                break;
            case R.id.btn_modify_pwd:
                submit();
                break;
            default:
                break;
        }
    }
}
