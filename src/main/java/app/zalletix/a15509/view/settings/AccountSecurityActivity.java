/*
 * Account security screen. It shows the session's mobile number with the middle digits masked and
 * links to the change-password and modify-account pages. Fields are injected by ButterKnife in
 * initView, and a single onClick switch handles every click. Page start and page end are reported
 * to Baidu statistics on resume and pause.
 */
package app.zalletix.a15509.view.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.core.AppSession;
import app.zalletix.a15509.view.RealBaseActivity;
import app.zalletix.a15509.view.customer.ModifyPwdActivity;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;

public class AccountSecurityActivity extends RealBaseActivity implements View.OnClickListener {

    @Bind(R.id.ibt_back)
    ImageView backBtn;
    @Bind(R.id.tv_title)
    TextView titleTv;
    @Bind(R.id.rl_modify_pwd)
    RelativeLayout rlModifyPwd;
    @Bind(R.id.rl_account)
    RelativeLayout rlAccount;
    @Bind(R.id.my_setting_modify_account)
    TextView mySettingModifyAccount;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_account_security, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        String phone = AppSession.AppConfig != null ? AppSession.AppConfig.getMobile() : null;
        // Keeps the first three characters and everything from index 8 onward; for example,
        // 12345678901 becomes 123*****901. A number shorter than 8 characters would throw. When
        // there is no config or no mobile number, the result is an empty string.
        String mobilePhone = phone != null ? phone.substring(0,3)+"*****"+phone.substring(8) : "";
        // Must run before any bound field below is used, because the fields stay null until
        // binding.
        ButterKnife.bind(this);
        titleTv.setText("账号安全");
        titleTv.setTextSize(20);

        mySettingModifyAccount.setText(mobilePhone);
        backBtn.setOnClickListener(this);
        rlModifyPwd.setOnClickListener(this);
        rlAccount.setOnClickListener(this);
        setFirstLoading(false);
    }

    @Override
    public void onClick(View v) {
        // Every view registered with this activity as its listener needs a case here, or its taps
        // fall through to default and do nothing.
        switch (v.getId()) {
            case R.id.rl_modify_pwd:
                startActivity(new Intent(this,ModifyPwdActivity.class),false);
                break;
            case  R.id.rl_account:
                startActivity(new Intent(this,ModifyAccountActivity.class).putExtra("pageType",1),false);
                break;
            case R.id.ibt_back:
                finishAnimation();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The same page name goes to onPageStart and onPageEnd so the statistics library can pair
        // them into one visit.
        StatService.onPageStart(this, "账号安全");
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "账号安全");
    }
}
