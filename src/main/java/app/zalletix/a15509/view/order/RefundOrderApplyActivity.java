/*
 * Shows a refund or return request form for an order and submits it. initView reads the apply
 * type, the multi-package flag, the order and the refund number from the intent, and falls back to
 * the order's own refund number when none is given. initData then lists the goods and shows an
 * amount. When a positive refund number exists and the user is logged in, it also asks the server
 * for the refund account, and for type 4 that account's amount replaces the one shown. Submitting
 * needs a non-empty reason; on success it broadcasts within this app's package, sets result 9 and
 * closes the page.
 */
package app.zalletix.a15509.view.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.api.ApiClient;
import app.zalletix.a15509.core.AppSession;
import app.zalletix.a15509.model.javabean.order.OrderBean;
import app.zalletix.a15509.model.javabean.order.OrderGoodsBean;
import app.zalletix.a15509.model.javabean.order.RefundAccountBean;
import app.zalletix.a15509.view.RealBaseActivity;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sylarix.androidframe.common.FastClickAvoider;
import com.sylarix.androidframe.common.image.ImageLoader;
import com.sylarix.androidframe.common.number.IdParser;
import com.sylarix.androidframe.common.text.StringUtils2;
import com.sylarix.androidframe.common.toast.ToastUtil;
import com.sylarix.module.request.ApiCallback;
import com.sylarix.module.request.ApiResponse;
import com.sylarix.module.request.JsonConverter;

import java.text.DecimalFormat;

/**
 * 退款/退货申请
 * REFUND_APPLY_TYPE：0退货退款(model_order带选中的商品，多包裹时带REFUND_APPLY_SUBMITAPPLY_JSONITEMINFO)
 * 1待发货订单退款 3拼团失败整单退款(model_order) 4按退款编号退款(money_id，支付失败/多付款时)
 * 提交成功后发出ORDER_REFUND_APPLY_SUCCESS广播
 */
public class RefundOrderApplyActivity extends RealBaseActivity implements View.OnClickListener {

    /**
     * Read from REFUND_APPLY_TYPE, and 1 when that extra is absent. The value 0 (a return with
     * selected goods) picks the title, the hint, the quantity shown, where the amount comes from
     * and whether item JSON is sent.
     */
    private int applyType;
    /**
     * Only read when applyType is 0: true makes getJsonItemInfo pass the prebuilt JSON from the
     * intent through instead of building it.
     */
    private boolean isMulti;
    private OrderBean order;
    /**
     * Refund number sent with the request; an empty value also stops loadRefundAccount.
     */
    private String moneyId;
    private EditText reasonEt, remarkEt;
    private FastClickAvoider fastClickAvoider = new FastClickAvoider();
    /**
     * Amounts formatted through this always have two decimals, e.g. 28 becomes "28.00".
     */
    private DecimalFormat df = new DecimalFormat("0.00");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_refund_order_apply, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        Intent intent = getIntent();
        applyType = intent.getIntExtra("REFUND_APPLY_TYPE", 1);
        isMulti = intent.getBooleanExtra("REFUND_APPLY_TYPE_IS_MULTI", false);
        order = (OrderBean) intent.getSerializableExtra("model_order");
        moneyId = intent.getStringExtra("money_id");
        // An intent money_id takes priority; an empty one is replaced by the order's refund
        // number, so a launch with only model_order can still load the refund account.
        if (StringUtils2.isEmpty(moneyId) && order != null) {
            moneyId = order.getMoneyId();
        }
        ((TextView) findViewById(R.id.tv_title)).setText(applyType == 0 ? "申请退货" : "申请退款");
        findViewById(R.id.ibt_back).setOnClickListener(this);
        findViewById(R.id.refund_apply_submit_btn).setOnClickListener(this);
        reasonEt = (EditText) findViewById(R.id.refund_apply_reason_et);
        remarkEt = (EditText) findViewById(R.id.refund_apply_remark_et);
        reasonEt.setHint(applyType == 0 ? "请填写退货原因(必填)" : "请填写退款原因(必填)");
    }

    @Override
    public void initData() {
        super.initData();
        showGoods();
        // Returns show the sum of the selected goods; other types show the order's payment parsed
        // as a double. With no order and a type other than 0, the amount stays unset unless the
        // account call fills it.
        if (applyType == 0) {
            setMoney(getSelectedGoodsMoney());
        } else if (order != null) {
            setMoney(IdParser.parseDouble(order.getPayment()));
        }
        // Runs after setMoney, so for type 4 the server's refund amount overwrites the order
        // payment shown here.
        loadRefundAccount();
    }

    private void setMoney(double money) {
        ((TextView) findViewById(R.id.refund_apply_money_tv)).setText("退款金额：¥" + df.format(money));
    }

    /**
     * 选中的退货商品：单价 x 选择的件数
     */
    private double getSelectedGoodsMoney() {
        // Example: prices 12.5 and 3.0 with 2 and 1 selected give 12.5*2 + 3.0*1 = 28.0, shown as
        // "退款金额：¥28.00". No order or no item list gives 0.
        double money = 0;
        if (order != null && order.getItemList() != null) {
            for (OrderGoodsBean goods : order.getItemList()) {
                money += goods.getProductPrice() * goods.getSeletedNum();
            }
        }
        return money;
    }

    private void showGoods() {
        LinearLayout goodsLl = (LinearLayout) findViewById(R.id.refund_apply_goods_ll);
        // The goods block is hidden when there is nothing to list.
        if (order == null || order.getItemList() == null || order.getItemList().length == 0) {
            goodsLl.setVisibility(View.GONE);
            return;
        }
        // Each good fills one shared order-goods row; returns show the selected quantity, other
        // types the full ordered quantity.
        for (OrderGoodsBean goods : order.getItemList()) {
            View goodsView = LayoutInflater.from(this).inflate(R.layout.item_order_goods, goodsLl, false);
            StringUtils2.setText((TextView) goodsView.findViewById(R.id.item_order_goods_description_tv), goods.getTitle());
            StringUtils2.setText((TextView) goodsView.findViewById(R.id.item_order_goods_sku_tv), goods.getProductSKU());
            ((TextView) goodsView.findViewById(R.id.item_order_goods_price_tv)).setText("¥" + df.format(goods.getProductPrice()));
            ((TextView) goodsView.findViewById(R.id.item_order_goods_num_tv))
                    .setText("x" + (applyType == 0 ? goods.getSeletedNum() : goods.getNum()));
            ImageLoader.getInstance().displayImage(goods.getPicPath(), R.drawable.list_loading_goods2,
                    (ImageView) goodsView.findViewById(R.id.item_order_goods_iv));
            goodsLl.addView(goodsView);
        }
    }

    /**
     * 已有退款编号时显示退款到哪个账户；按退款编号退款时金额以账户信息为准
     */
    private void loadRefundAccount() {
        // Skips the request unless the refund number is non-empty, parses to a positive int and
        // the user is logged in; the account block then stays empty.
        if (StringUtils2.isEmpty(moneyId) || IdParser.parseInt(moneyId) <= 0 || !AppSession.isLoggedIn()) {
            return;
        }
        // When an order exists, the very object held in order gets the refund number and customer
        // id written into it before it goes to RefundTypeView; otherwise a fresh bean carries
        // them.
        final OrderBean accountOrder = order != null ? order : new OrderBean();
        accountOrder.setMoneyId(moneyId);
        accountOrder.setCustomerId(AppSession.AppConfig.getCustomerId() + "");
        ApiClient.getInstance().requestRefundAccount(AppSession.AppConfig.getCustomerId() + "", 2, moneyId, "",
                new ApiCallback(this, false, false) {
                    @Override
                    public void handleSuccess(ApiResponse response) throws Exception {
                        RefundAccountBean account = new JsonConverter<RefundAccountBean>().fromJson(response.getResult(), RefundAccountBean.class);
                        // Only refunds by refund number take their amount from the account data.
                        if (applyType == 4) {
                            setMoney(account.getRefundMoney());
                        }
                        FrameLayout accountFl = (FrameLayout) findViewById(R.id.refund_apply_account_fl);
                        // Clearing first keeps a repeated load from stacking two account views.
                        accountFl.removeAllViews();
                        accountFl.addView(new RefundTypeView(RefundOrderApplyActivity.this, account, accountOrder));
                    }

                    @Override
                    public void onFailed(int type) {
                    }
                });
    }

    /**
     * 退货商品：多包裹时用选择页给的json，否则由选中的商品生成 {"ItemInfo":[{itemOrderId,itemNum}]}
     */
    private String getJsonItemInfo() {
        // Only returns carry item info; every other type sends an empty string.
        if (applyType != 0) {
            return "";
        }
        // For multi-package returns, the selection page's JSON is forwarded unchanged, or "" when
        // that extra is missing.
        if (isMulti) {
            return StringUtils2.emptyIfNull(getIntent().getStringExtra("REFUND_APPLY_SUBMITAPPLY_JSONITEMINFO"));
        }
        // Every good in the item list is included, whatever its selected count. Example:
        // itemOrderId 5 with 2 selected and 7 with 1 selected give an ItemInfo array of
        // {itemOrderId 5, itemNum 2} and {itemOrderId 7, itemNum 1}; with no goods the array is
        // empty.
        JSONArray items = new JSONArray();
        if (order != null && order.getItemList() != null) {
            for (OrderGoodsBean goods : order.getItemList()) {
                JSONObject item = new JSONObject();
                item.put("itemOrderId", goods.getItemOrderId());
                item.put("itemNum", goods.getSeletedNum());
                items.add(item);
            }
        }
        JSONObject itemInfo = new JSONObject();
        itemInfo.put("ItemInfo", items);
        return itemInfo.toJSONString();
    }

    private void submit() {
        // The reason is trimmed, so input of only spaces counts as empty and shows the toast for
        // this type.
        String reason = reasonEt.getText().toString().trim();
        if (StringUtils2.isEmpty(reason)) {
            ToastUtil.showToast(this, applyType == 0 ? "请填写退货原因" : "请填写退款原因");
            return;
        }
        // When not logged in it returns silently, with no message.
        if (!AppSession.isLoggedIn()) {
            return;
        }
        // Without an order, the order id is sent as an empty string, as for refunds made by refund
        // number alone.
        String orderId = order == null ? "" : StringUtils2.emptyIfNull(order.getTid());
        ApiClient.getInstance().submitRefundApply(AppSession.AppConfig.getCustomerId(), applyType, orderId,
                StringUtils2.emptyIfNull(moneyId), getJsonItemInfo(), reason, remarkEt.getText().toString().trim(),
                new ApiCallback(this, true) {
                    @Override
                    public void handleSuccess(ApiResponse response) throws Exception {
                        ToastUtil.showToast(RefundOrderApplyActivity.this, "申请已提交");
                        // Limited to this app's package, so only its own receivers hear of the new
                        // request.
                        sendBroadcast(new Intent("ORDER_REFUND_APPLY_SUCCESS").setPackage(getPackageName()));
                        // Result code 9 tells the launching activity that the request went in.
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
                // Taps that FastClickAvoider reports as too fast are dropped, so one press cannot
                // submit twice.
                if (!fastClickAvoider.isFastClick()) {
                    submit();
                }
                break;
        }
    }
}
