/*
 * Lets the user ask to cancel an order, with a required reason and an optional remark. initView
 * reads the OrderBean from the model_order extra, hides the goods block and shows the order number
 * and amount. The submit button, guarded by FastClickAvoider, calls submit, which checks the
 * reason, the order and the login state before sending applyCancelOrder. On success the page shows
 * a toast, broadcasts the order-state change inside this package, sets result code 9 and closes.
 */
package app.zalletix.a15509.view.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.api.ApiClient;
import app.zalletix.a15509.core.AppSession;
import app.zalletix.a15509.model.javabean.order.OrderBean;
import app.zalletix.a15509.view.RealBaseActivity;

import com.sylarix.androidframe.common.FastClickAvoider;
import com.sylarix.androidframe.common.text.StringUtils2;
import com.sylarix.androidframe.common.toast.ToastUtil;
import com.sylarix.module.request.ApiCallback;
import com.sylarix.module.request.ApiResponse;

/**
 * 货到付款订单申请取消(extras: CANCEL_APPLY_PAGE_TYPE, model_order)
 * 提交成功后发出ACTION_ORDER_STATE_CHANGE_REFRESH广播，订单详情刷新
 */
public class RefundCancelApplyActivity extends RealBaseActivity implements View.OnClickListener {

    private OrderBean order;
    private EditText reasonEt, remarkEt;
    /**
     * One instance is kept across clicks, so a second tap in quick succession is dropped instead
     * of sending a second cancel request.
     */
    private FastClickAvoider fastClickAvoider = new FastClickAvoider();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_refund_order_apply, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        // Null when the extra is missing. In that case the summary line is skipped and submit
        // sends nothing.
        order = (OrderBean) getIntent().getSerializableExtra("model_order");
        ((TextView) findViewById(R.id.tv_title)).setText("取消订单");
        findViewById(R.id.ibt_back).setOnClickListener(this);
        findViewById(R.id.refund_apply_submit_btn).setOnClickListener(this);
        findViewById(R.id.refund_apply_goods_ll).setVisibility(View.GONE);
        reasonEt = (EditText) findViewById(R.id.refund_apply_reason_et);
        remarkEt = (EditText) findViewById(R.id.refund_apply_remark_et);
        reasonEt.setHint("请填写取消原因(必填)");
        if (order != null) {
            ((TextView) findViewById(R.id.refund_apply_money_tv)).setText("订单编号：" + order.getTid() + "\n订单金额：¥" + order.getPayment());
        }
    }

    private void submit() {
        // The text is trimmed, so a reason made only of spaces counts as empty.
        String reason = reasonEt.getText().toString().trim();
        if (StringUtils2.isEmpty(reason)) {
            ToastUtil.showToast(this, "请填写取消原因");
            return;
        }
        // This check comes after the reason check, so an empty reason still gets its prompt. A
        // missing order or a logged-out user returns with no message.
        if (order == null || !AppSession.isLoggedIn()) {
            return;
        }
        ApiClient.getInstance().applyCancelOrder(AppSession.AppConfig.getCustomerId(), order.getTid(), reason,
                remarkEt.getText().toString().trim(), new ApiCallback(this, true) {
                    @Override
                    public void handleSuccess(ApiResponse response) throws Exception {
                        ToastUtil.showToast(RefundCancelApplyActivity.this, "取消申请已提交");
                        // setPackage limits delivery to receivers in this app.
                        sendBroadcast(new Intent("ACTION_ORDER_STATE_CHANGE_REFRESH").setPackage(getPackageName()));
                        // Result code 9 is what the opener gets back, the same code
                        // RefundGoodsSelectionActivity sets after a return application.
                        setResult(9);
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
            case R.id.refund_apply_submit_btn:
                if (!fastClickAvoider.isFastClick()) {
                    submit();
                }
                break;
        }
    }
}
