/*
 * Shows the current customer's sign-in state and lets the customer sign in once a day. initData
 * loads the state and showSignInfo draws it. A successful sign-in returns fresh state, which is
 * drawn the same way, shows a toast with the points gained and sends two broadcasts so other
 * screens refresh their points; IntegralTaskActivity reloads on the first of them. The back
 * button, sign-in button and points-detail link share one onClick.
 */
package app.zalletix.a15509.view.integral;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.api.ApiClient;
import app.zalletix.a15509.center.Constants;
import app.zalletix.a15509.core.AppSession;
import app.zalletix.a15509.view.RealBaseActivity;

import com.sylarix.androidframe.common.toast.ToastUtil;
import com.sylarix.module.request.ApiCallback;
import com.sylarix.module.request.ApiResponse;

import org.json.JSONObject;

/**
 * 每日签到：显示今日是否已签到、连续签到天数和可用积分，未签到时可签到领积分
 */
public class SignInActivity extends RealBaseActivity implements View.OnClickListener {

    private TextView tvPoint, tvDays, tvSignTips;
    private Button btnSignIn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_sign_in, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        ((TextView) findViewById(R.id.tv_title)).setText("每日签到");
        findViewById(R.id.ibt_back).setOnClickListener(this);
        tvPoint = (TextView) findViewById(R.id.tv_sign_point);
        tvDays = (TextView) findViewById(R.id.tv_sign_days);
        tvSignTips = (TextView) findViewById(R.id.tv_sign_tips);
        btnSignIn = (Button) findViewById(R.id.btn_sign_in);
        btnSignIn.setOnClickListener(this);
        findViewById(R.id.tv_sign_integral_detail).setOnClickListener(this);
    }

    @Override
    public void initData() {
        super.initData();
        loadSignInfo();
    }

    private void loadSignInfo() {
        // Failures are ignored and the views stay unchanged.
        ApiClient.getInstance().getSignInInfo(AppSession.AppConfig.getCustomerId(), new ApiCallback(this) {
            @Override
            public void handleSuccess(ApiResponse response) throws Exception {
                showSignInfo(response.getResultObject());
            }

            @Override
            public void onFailed(int type) {
            }
        });
    }

    /**
     * isSigned为1时今日已签到
     */
    private void showSignInfo(JSONObject result) {
        // Missing fields fall back: points show 0, days show 0, and any isSigned other than 1
        // counts as not signed.
        tvPoint.setText(result.optString("availablePoint", "0"));
        tvDays.setText("已连续签到" + result.optInt("continuousDays") + "天");
        boolean signed = result.optInt("isSigned") == 1;
        // Once signed in, the button is disabled, so another sign-in cannot be started from it on
        // this screen.
        btnSignIn.setEnabled(!signed);
        btnSignIn.setText(signed ? "今日已签到" : "签到");
        // With signPointNum 5 and no sign-in yet, the tip says 5 points can be earned today.
        tvSignTips.setText(signed ? "明天再来签到吧~" : "今日签到可获得" + result.optString("signPointNum", "0") + "积分");
    }

    private void signIn() {
        // The sign-in result is passed straight to showSignInfo, so it is read with the same field
        // names as the info call.
        ApiClient.getInstance().signIn(AppSession.AppConfig.getCustomerId(), new ApiCallback(this, true) {
            @Override
            public void handleSuccess(ApiResponse response) throws Exception {
                JSONObject result = response.getResultObject();
                ToastUtil.show(SignInActivity.this, "签到成功 +" + result.optString("signPointNum", "0") + " 积分");
                showSignInfo(result);
                // 积分乐园和我的页面刷新积分
                sendBroadcast(new Intent(Constants.ACTION_SIGNIN_SUCCESS_REFRESH));
                // This action is a plain string rather than a Constants value.
                sendBroadcast(new Intent("ACTION_REFRESH_ME"));
            }

            @Override
            public void onFailed(int type) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibt_back:
                finishAnimation();
                break;
            case R.id.btn_sign_in:
                signIn();
                break;
            case R.id.tv_sign_integral_detail:
                startActivity(new Intent(this, IntegralDetailActivity.class), false);
                break;
            default:
                break;
        }
    }
}
