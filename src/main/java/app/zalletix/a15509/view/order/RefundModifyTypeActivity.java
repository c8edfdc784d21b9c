/*
 * Edits the account a refund is paid to, either an Alipay account or a bank card. initData reads
 * the source type, the record id and the current account from the extras and pre-fills the form.
 * Checking a radio button there fires the listener set in initView when the selection changes,
 * which shows or hides the bank-name field and swaps the hints. submit checks the fields and login
 * state, then sends updateRefundAccount with account type 1 for a bank card or 0 for Alipay. On
 * success it broadcasts the order-state change inside this package, returns RESULT_OK and closes.
 */
package app.zalletix.a15509.view.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.api.ApiClient;
import app.zalletix.a15509.core.AppSession;
import app.zalletix.a15509.model.javabean.order.RefundAccountBean;
import app.zalletix.a15509.view.RealBaseActivity;

import com.sylarix.androidframe.common.text.StringUtils2;
import com.sylarix.androidframe.common.toast.ToastUtil;
import com.sylarix.module.request.ApiCallback;
import com.sylarix.module.request.ApiResponse;

/**
 * 修改退款方式：退到支付宝或银行卡
 * extras: refund_type_from, refund_account_model(当前账户), return_goods_id(退货或退款编号)
 */
public class RefundModifyTypeActivity extends RealBaseActivity implements View.OnClickListener {

    //账户类型：0支付宝 1银行卡
    private static final int ACCOUNT_ALIPAY = 0;
    private static final int ACCOUNT_BANK = 1;

    /**
     * Read from refund_type_from, 0 when absent, and sent back unchanged with the update.
     */
    private int refundTypeFrom;
    private String goodsOrMoneyId;
    private RadioGroup typeRg;
    private EditText bankNameEt, accountEt, nameEt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_refund_modify_type, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        ((TextView) findViewById(R.id.tv_title)).setText("修改退款方式");
        findViewById(R.id.ibt_back).setOnClickListener(this);
        findViewById(R.id.refund_modify_submit_btn).setOnClickListener(this);
        typeRg = (RadioGroup) findViewById(R.id.refund_modify_type_rg);
        bankNameEt = (EditText) findViewById(R.id.refund_modify_bank_name_et);
        accountEt = (EditText) findViewById(R.id.refund_modify_account_et);
        nameEt = (EditText) findViewById(R.id.refund_modify_name_et);
        typeRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                showAccountType(checkedId == R.id.refund_modify_bank_rb);
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        Intent intent = getIntent();
        refundTypeFrom = intent.getIntExtra("refund_type_from", 0);
        goodsOrMoneyId = intent.getStringExtra("return_goods_id");
        RefundAccountBean account = (RefundAccountBean) intent.getSerializableExtra("refund_account_model");
        // Without an account, the form is left as laid out, with no pre-filled values.
        if (account == null) {
            return;
        }
        // 银行卡账户(1、4)预填银行卡信息，否则预填支付宝信息
        if (account.getAccountType() == 1 || account.getAccountType() == 4) {
            typeRg.check(R.id.refund_modify_bank_rb);
            bankNameEt.setText(account.getBankName());
            accountEt.setText(account.getBankCardNo());
            nameEt.setText(account.getBankRealName());
        } else {
            // Account types other than 1 and 4, including 0, land here, and the bank-name field is
            // not filled.
            typeRg.check(R.id.refund_modify_alipay_rb);
            accountEt.setText(account.getAlipayAccount());
            nameEt.setText(account.getAlipayRealName());
        }
    }

    /**
     * Only the bank-name field's visibility changes. The account and name fields are shared by
     * both types and just get new hints, so any text already typed stays.
     */
    private void showAccountType(boolean isBank) {
        bankNameEt.setVisibility(isBank ? View.VISIBLE : View.GONE);
        accountEt.setHint(isBank ? "银行卡卡号" : "支付宝账号");
        nameEt.setHint(isBank ? "持卡人姓名" : "姓名");
    }

    private void submit() {
        // Anything other than the bank button, including no selection, counts as Alipay.
        boolean isBank = typeRg.getCheckedRadioButtonId() == R.id.refund_modify_bank_rb;
        String bankName = bankNameEt.getText().toString().trim();
        String accountNo = accountEt.getText().toString().trim();
        String realName = nameEt.getText().toString().trim();
        // Bank name is required only for a bank card. For example, Alipay with account and name
        // filled passes even when the hidden bank field is empty.
        if (StringUtils2.isEmpty(accountNo) || StringUtils2.isEmpty(realName) || (isBank && StringUtils2.isEmpty(bankName))) {
            ToastUtil.showToast(this, "请完善退款账户信息");
            return;
        }
        // When logged out, the method returns with no message after the fields have passed
        // validation.
        if (!AppSession.isLoggedIn()) {
            return;
        }
        // For Alipay the bank name is sent as an empty string, even if the hidden field still
        // holds text.
        ApiClient.getInstance().updateRefundAccount(AppSession.AppConfig.getCustomerId(), StringUtils2.emptyIfNull(goodsOrMoneyId),
                refundTypeFrom, isBank ? ACCOUNT_BANK : ACCOUNT_ALIPAY, accountNo, realName, isBank ? bankName : "",
                new ApiCallback(this, true) {
                    @Override
                    public void handleSuccess(ApiResponse response) throws Exception {
                        ToastUtil.showToast(RefundModifyTypeActivity.this, "退款方式已修改");
                        // 退款、退货详情和订单详情据此刷新
                        sendBroadcast(new Intent("ACTION_ORDER_STATE_CHANGE_REFRESH").setPackage(getPackageName()));
                        // RESULT_OK here, unlike the result code 9 set by the cancel and
                        // return-selection pages.
                        setResult(RESULT_OK);
                        finishAnimation();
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
            case R.id.refund_modify_submit_btn:
                submit();
                break;
        }
    }
}
