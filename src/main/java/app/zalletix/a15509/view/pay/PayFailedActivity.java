package app.zalletix.a15509.view.pay;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.center.Navigator;
import app.zalletix.a15509.view.RealBaseActivity;

import com.sylarix.androidframe.common.number.IdParser;

import java.text.DecimalFormat;

/**
 * 支付失败(订单已关闭，支付的钱将退回)
 * extras: order_id(int) money_id(int) Payment(String) refundMethod(int，1为需完善退款信息)
 */
public class PayFailedActivity extends RealBaseActivity implements View.OnClickListener {

    private int orderId;
    private int moneyId;
    private int refundMethod;
    private DecimalFormat df = new DecimalFormat("0.00");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_pay_failed, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        ((TextView) findViewById(R.id.tv_title)).setText("支付失败");
        findViewById(R.id.ibt_back).setOnClickListener(this);
        findViewById(R.id.pay_failed_refund_btn).setOnClickListener(this);
        findViewById(R.id.pay_failed_order_btn).setOnClickListener(this);
    }

    @Override
    public void initData() {
        super.initData();
        orderId = getIntent().getIntExtra("order_id", 0);
        moneyId = getIntent().getIntExtra("money_id", 0);
        refundMethod = getIntent().getIntExtra("refundMethod", 0);
        double payment = IdParser.parseDouble(getIntent().getStringExtra("Payment"));
        ((TextView) findViewById(R.id.pay_failed_refund_money_tv)).setText("退款金额：¥" + df.format(payment));
        TextView tipsTv = (TextView) findViewById(R.id.pay_failed_tips_tv);
        Button refundBtn = (Button) findViewById(R.id.pay_failed_refund_btn);
        if (refundMethod == 1) {
            tipsTv.setText("请完善退款信息，以便将支付的金额退还给您");
            refundBtn.setText("完善退款信息");
        } else {
            tipsTv.setText("支付的金额将原路退回");
            refundBtn.setText("查看退款");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibt_back:
                finishAnimation();
                break;
            case R.id.pay_failed_refund_btn:
                if (refundMethod == 1) {
                    Navigator.openRefundApply(this, 4, moneyId + "", true, false);
                } else {
                    Navigator.openRefundOrderDetailList(this, moneyId + "", true);
                }
                break;
            case R.id.pay_failed_order_btn:
                Navigator.openOrderDetail(this, orderId + "", "0");
                break;
        }
    }
}
