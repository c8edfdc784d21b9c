/*
 * Payment page for a pending order passed as model_order. initData shows the order number and
 * payable amount, or closes the page when no order came. The submit button hands the order id and
 * the chosen method to PayManager, which handles what follows.
 */
package app.zalletix.a15509.view.pay;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.core.AppSession;
import app.zalletix.a15509.model.javabean.order.OrderBean;
import app.zalletix.a15509.sdk.pay.PayManager;
import app.zalletix.a15509.view.RealBaseActivity;

import com.sylarix.androidframe.common.FastClickAvoider;

/**
 * 支付页面：显示待付款订单，选择支付方式后交给PayManager支付
 * 支付成功由PayManager打开支付成功页，未支付则留在本页
 */
public class PayActivity extends RealBaseActivity implements View.OnClickListener {

    //支付方式
    public static final int PAY_TYPE_ALIPAY = 1;
    public static final int PAY_TYPE_WECHAT = 2;

    private OrderBean order;
    private RadioGroup payTypeRg;
    private FastClickAvoider fastClickAvoider = new FastClickAvoider();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_pay, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        ((TextView) findViewById(R.id.tv_title)).setText("订单支付");
        findViewById(R.id.ibt_back).setOnClickListener(this);
        findViewById(R.id.pay_submit_btn).setOnClickListener(this);
        payTypeRg = (RadioGroup) findViewById(R.id.pay_type_rg);
    }

    @Override
    public void initData() {
        super.initData();
        // A missing order finishes the page before any text is filled in.
        order = (OrderBean) getIntent().getSerializableExtra("model_order");
        if (order == null) {
            finish();
            return;
        }
        ((TextView) findViewById(R.id.pay_order_no_tv)).setText("订单编号：" + order.getTid());
        ((TextView) findViewById(R.id.pay_order_money_tv)).setText("应付金额：¥" + order.getPayment());
    }

    private int getPayType() {
        // Anything other than the WeChat button, including no selection, maps to Alipay; an
        // unchecked group returns 1.
        return payTypeRg.getCheckedRadioButtonId() == R.id.pay_type_wechat_rb ? PAY_TYPE_WECHAT : PAY_TYPE_ALIPAY;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibt_back:
                finishAnimation();
                break;
            case R.id.pay_submit_btn:
                // Fast repeat taps and logged-out users get no action and no message.
                if (!fastClickAvoider.isFastClick() && AppSession.isLoggedIn()) {
                    // payFrom 0：客户端发起；普通订单支付业务类型为0
                    new PayManager(this).pay(AppSession.AppConfig.getCustomerId(), 0, getPayType(), order.getTid(), 0, "");
                }
                break;
        }
    }
}
