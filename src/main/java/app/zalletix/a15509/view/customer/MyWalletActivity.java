/*
 * Opens one screen in one of two modes, chosen by the EXTRA_RECHARGE_CARD flag. In wallet mode it
 * shows the account balance and entries for account details and for the recharge-card screen.
 * Recharge-card mode hides the wallet section and hosts RechargeCardFragment in the fragment
 * container. Only wallet mode loads the balance and listens for the refresh broadcast, which
 * reloads the balance.
 */
package app.zalletix.a15509.view.customer;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.api.ApiClient;
import app.zalletix.a15509.core.AppSession;
import app.zalletix.a15509.model.javabean.customer.NewCustomerMineInfoBean;
import app.zalletix.a15509.view.RealBaseActivity;

import com.sylarix.module.request.ApiCallback;
import com.sylarix.module.request.ApiResponse;
import com.sylarix.module.request.JsonConverter;

import java.text.DecimalFormat;

/**
 * 我的钱包：账户余额、账户明细入口和充值卡充值入口。
 * 带EXTRA_RECHARGE_CARD打开时本页只承载充值卡充值(RechargeCardFragment)，"返回钱包"即关闭本页
 */
public class MyWalletActivity extends RealBaseActivity implements View.OnClickListener {

    /**
     * Intent flag for recharge-card mode. onClick sets it when it opens this same activity from
     * the wallet screen, so back from that instance returns to the wallet.
     */
    public static final String EXTRA_RECHARGE_CARD = "EXTRA_RECHARGE_CARD";

    private TextView tvBalance;
    private boolean isRechargeCard;
    /**
     * Always prints two decimals, e.g. 12.5 becomes "12.50" and 3 becomes "3.00".
     */
    private DecimalFormat df = new DecimalFormat("0.00");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_my_wallet, R.layout.title_default);
        // Only the wallet mode shows a balance, so only it listens for the refresh broadcast that
        // triggers onReceiveBroadCast.
        if (!isRechargeCard) {
            // 充值成功后RechargeCardPresenter发出此广播
            setIntentFilter(new IntentFilter("ACTION_REFRESH_ME"));
        }
    }

    @Override
    public void initView() {
        super.initView();
        // The mode flag is read here and then used by initView, initData and onCreate.
        isRechargeCard = getIntent().getBooleanExtra(EXTRA_RECHARGE_CARD, false);
        findViewById(R.id.ibt_back).setOnClickListener(this);
        TextView title = (TextView) findViewById(R.id.tv_title);
        tvBalance = (TextView) findViewById(R.id.tv_wallet_balance);
        if (isRechargeCard) {
            title.setText("充值卡充值");
            findViewById(R.id.ll_wallet_main).setVisibility(View.GONE);
            findViewById(R.id.fl_wallet_fragment).setVisibility(View.VISIBLE);
            // The fragment is added only when the container is still empty. This keeps a recreated
            // activity, which restores its fragments, from stacking a second RechargeCardFragment.
            if (getSupportFragmentManager().findFragmentById(R.id.fl_wallet_fragment) == null) {
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.fl_wallet_fragment, RechargeCardFragment.newInstance())
                        .commit();
            }
        } else {
            title.setText("我的钱包");
            findViewById(R.id.fl_wallet_fragment).setVisibility(View.GONE);
            findViewById(R.id.rl_account_detail).setOnClickListener(this);
            findViewById(R.id.rl_recharge_card).setOnClickListener(this);
        }
    }

    @Override
    public void initData() {
        super.initData();
        // Recharge-card mode shows no balance, so it sends no request.
        if (!isRechargeCard) {
            loadBalance();
        }
    }

    @Override
    public void onReceiveBroadCast(Context context, Intent intent) {
        super.onReceiveBroadCast(context, intent);
        // Every broadcast that reaches this activity reloads the balance. Only the wallet mode
        // registers a filter for one.
        loadBalance();
    }

    /**
     * 余额取自我的页面信息中的accountAmount
     */
    private void loadBalance() {
        ApiClient.getInstance().getCustomerMineInfo(AppSession.AppConfig.getCustomerId(), new ApiCallback(this) {
            @Override
            public void handleSuccess(ApiResponse response) throws Exception {
                NewCustomerMineInfoBean bean = new JsonConverter<NewCustomerMineInfoBean>()
                        .fromJson(response.getResult(), NewCustomerMineInfoBean.class);
                // A response that does not convert into a bean keeps whatever balance text is
                // already shown.
                if (bean != null) {
                    tvBalance.setText("¥" + df.format(bean.getAccountAmount()));
                }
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
            case R.id.rl_account_detail:
                startActivity(new Intent(this, AccountDetailActivity.class), false);
                break;
            case R.id.rl_recharge_card:
                // Opens another instance of this activity in recharge-card mode rather than
                // swapping the fragment into this one.
                startActivity(new Intent(this, MyWalletActivity.class).putExtra(EXTRA_RECHARGE_CARD, true), false);
                break;
            default:
                break;
        }
    }
}
