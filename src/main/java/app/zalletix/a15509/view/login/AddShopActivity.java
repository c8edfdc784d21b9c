/*
 * Takes a guide code typed by the user and resolves it through RegisterScanModelWork into a
 * GuideBean. It then opens BrandJoinActivity with that guide and the saved login type, leaving
 * this page open. The page registers for ACTION_CLOSE_GUIDER_CODE and finishes when that broadcast
 * arrives.
 */
package app.zalletix.a15509.view.login;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.center.Constants;
import app.zalletix.a15509.model.javabean.login.GuideBean;
import app.zalletix.a15509.model.modelWork.login.RegisterScanModelWork;
import app.zalletix.a15509.utils.AppPrefs;
import app.zalletix.a15509.view.RealBaseActivity;

import com.sylarix.androidframe.common.FastClickAvoider;
import com.sylarix.androidframe.common.text.StringUtils2;
import com.sylarix.androidframe.common.toast.ToastUtil;
import com.sylarix.androidframe.customView.ClearEditText;
import com.sylarix.androidframe.framework.model.c.PrefsHelper;

/**
 * 添加门店：输入导购码查到导购，进入认领页(BrandJoinActivity)认领该导购及其门店；认领成功后关闭
 */
public class AddShopActivity extends RealBaseActivity implements View.OnClickListener {

    private ClearEditText codeCet;
    private Button confirmBtn;
    /**
     * Drops rapid repeat taps on the confirm button, so one code does not trigger several lookups.
     */
    private FastClickAvoider fastClickAvoider = new FastClickAvoider();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_add_shop, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        ((TextView) findViewById(R.id.tv_title)).setText("添加门店");
        findViewById(R.id.ibt_back).setOnClickListener(this);
        codeCet = (ClearEditText) findViewById(R.id.add_shop_code_cet);
        confirmBtn = (Button) findViewById(R.id.add_shop_confirm_btn);
        confirmBtn.setOnClickListener(this);
        // The hint uses the saved alias, so an alias of "顾问" gives "请输入顾问码"; with no alias the
        // layout's hint stays.
        String alias = AppPrefs.getGuiderAlias(this);
        if (!StringUtils2.isEmpty(alias)) {
            codeCet.setHint("请输入" + alias + "码");
        }
        // 认领成功后BrandJoinActivity通知关闭本页
        setIntentFilter(new IntentFilter(Constants.ACTION_CLOSE_GUIDER_CODE));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibt_back:
                finishAnimation();
                break;
            case R.id.add_shop_confirm_btn:
                if (fastClickAvoider.isFastClick()) {
                    return;
                }
                // The code is trimmed, so input of only spaces counts as empty and sends no
                // request.
                String code = codeCet.getText().toString().trim();
                if (StringUtils2.isEmpty(code)) {
                    ToastUtil.show(this, "请输入导购码");
                    return;
                }
                queryGuider(code);
                break;
        }
    }

    private void queryGuider(String code) {
        RegisterScanModelWork.handleScanRegister(this, code, new RegisterScanModelWork.RequestGuiderInfoCallBack() {
            @Override
            public void beforeRequest() {
                // The loading indicator starts before the request and is stopped in doCall when
                // the guide arrives.
                startLoading();
            }

            @Override
            public void doCall(GuideBean guide) {
                stopLoading();
                Intent intent = new Intent(AddShopActivity.this, BrandJoinActivity.class);
                // The guide is passed as a Parcelable, so GuideBean must implement Parcelable or
                // this cast throws ClassCastException.
                intent.putExtra(Constants.EXTRA_GUIDE_MESSAGE, (Parcelable) guide);
                // 按登录方式认领：验证码登录的不校验密码
                intent.putExtra("Type", PrefsHelper.getIntOrDefault(AddShopActivity.this,
                        LoginActivity.PREF_LOGIN_TYPE, LoginActivity.TYPE_PASSWORD));
                // false keeps this page open behind the claim page until the close broadcast
                // arrives.
                startActivity(intent, false);
            }
        });
    }

    @Override
    public void onReceiveBroadCast(Context context, Intent intent) {
        // The base handling runs first; this page then finishes only on the close action and
        // ignores other broadcasts.
        super.onReceiveBroadCast(context, intent);
        if (Constants.ACTION_CLOSE_GUIDER_CODE.equals(intent.getAction())) {
            finish();
        }
    }
}
