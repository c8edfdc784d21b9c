/*
 * Shows one refund's details, loaded by the money_id extra. When logged in, initData fetches the
 * detail and parses it into order. It then fills the status, amount, info lines and goods, and
 * requests the refund account to show in RefundTypeView. The title, texts, request, account type
 * and id come from protected methods, so overriding them changes the content while the loading
 * flow stays the same. An ACTION_ORDER_STATE_CHANGE_REFRESH broadcast reruns the whole load, and
 * leaving can open the refund list first.
 */
package app.zalletix.a15509.view.order;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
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
import app.zalletix.a15509.presenter.order.OrderStatusHelper;
import app.zalletix.a15509.view.RealBaseActivity;

import com.sylarix.androidframe.common.image.ImageLoader;
import com.sylarix.androidframe.common.text.StringUtils2;
import com.sylarix.module.request.ApiCallback;
import com.sylarix.module.request.ApiResponse;
import com.sylarix.module.request.JsonConverter;

import java.text.DecimalFormat;

/**
 * 退款详情(extra: money_id；OPEN_REFUND_LIST为true时离开后打开退款列表)
 */
public class RefundOrderDetailActivity extends RealBaseActivity implements View.OnClickListener {

    /**
     * Null until the detail request succeeds; the text methods below dereference it, so they may
     * only run after handleSuccess has set it.
     */
    protected OrderBean order;
    private DecimalFormat df = new DecimalFormat("0.00");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 修改退款方式后重新加载
        setIntentFilter(new IntentFilter("ACTION_ORDER_STATE_CHANGE_REFRESH"));
        super.onCreate(savedInstanceState, R.layout.activity_refund_detail, R.layout.title_default);
    }

    @Override
    public void onReceiveBroadCast(Context context, Intent intent) {
        super.onReceiveBroadCast(context, intent);
        // Reloading through initData fetches both the detail and the account again, replacing the
        // views shown.
        if ("ACTION_ORDER_STATE_CHANGE_REFRESH".equals(intent.getAction())) {
            initData();
        }
    }

    @Override
    public void initView() {
        super.initView();
        ((TextView) findViewById(R.id.tv_title)).setText(getPageTitle());
        findViewById(R.id.ibt_back).setOnClickListener(this);
    }

    @Override
    public void initData() {
        super.initData();
        // When not logged in, nothing is requested and no data is loaded.
        if (!AppSession.isLoggedIn()) {
            return;
        }
        loadDetail(new ApiCallback(this) {
            @Override
            public void handleSuccess(ApiResponse response) throws Exception {
                // The order field is replaced first because showDetail and loadRefundAccount both
                // read it.
                order = new JsonConverter<OrderBean>().fromJson(response.getResult(), OrderBean.class);
                showDetail();
                loadRefundAccount();
            }

            @Override
            public void onFailed(int type) {
            }
        });
    }

    protected String getPageTitle() {
        return "退款详情";
    }

    /**
     * 请求详情
     */
    protected void loadDetail(ApiCallback callback) {
        // Reads money_id from the intent on every call, so a reload after the refresh broadcast
        // asks for the same refund.
        ApiClient.getInstance().getRefundDetail(AppSession.AppConfig.getCustomerId(), getIntent().getStringExtra("money_id"), callback);
    }

    protected String getStatusText() {
        return OrderStatusHelper.getRefundStatusText(order.getRefundStatus());
    }

    protected String getMoneyText() {
        // The amount is appended as received, without the two-decimal format used for goods
        // prices.
        return "退款金额：¥" + order.getRefundMoney();
    }

    /**
     * 退款信息，每行一项，空的项不显示
     */
    protected String getInfoText() {
        // Example: with only refund number 88 and order T1 set, the result is "退款编号：88\n订单编号：T1";
        // the final trim drops the trailing newline.
        StringBuilder sb = new StringBuilder();
        appendLine(sb, "退款编号：", order.getMoneyId());
        appendLine(sb, "订单编号：", order.getTid());
        appendLine(sb, "申请时间：", order.getApplyTime());
        appendLine(sb, "退款原因：", order.getRefundReason());
        appendLine(sb, "退款说明：", order.getRefundRemark());
        appendLine(sb, "拒绝原因：", order.getRefundRejectReason());
        appendLine(sb, "退款时间：", order.getRefundTime());
        return sb.toString().trim();
    }

    /**
     * 退款账户的类型：2按退款编号，1按退货编号
     */
    protected int getRefundType() {
        return 2;
    }

    /**
     * Id sent with the account request; it pairs with getRefundType.
     */
    protected String getGoodsOrMoneyId() {
        return order.getMoneyId();
    }

    protected void appendLine(StringBuilder sb, String title, String value) {
        // An empty or missing value produces no line at all, title included.
        if (!StringUtils2.isEmpty(value)) {
            sb.append(title).append(value).append('\n');
        }
    }

    private void showDetail() {
        ((TextView) findViewById(R.id.refund_detail_status_tv)).setText(getStatusText());
        ((TextView) findViewById(R.id.refund_detail_money_tv)).setText(getMoneyText());
        ((TextView) findViewById(R.id.refund_detail_info_tv)).setText(getInfoText());
        LinearLayout goodsLl = (LinearLayout) findViewById(R.id.refund_detail_goods_ll);
        // Cleared first, so a reload replaces the goods rather than adding to them.
        goodsLl.removeAllViews();
        if (order.getItemList() != null) {
            for (OrderGoodsBean goods : order.getItemList()) {
                // Null entries in the item array are skipped.
                if (goods == null) {
                    continue;
                }
                View goodsView = LayoutInflater.from(this).inflate(R.layout.item_order_goods, goodsLl, false);
                StringUtils2.setText((TextView) goodsView.findViewById(R.id.item_order_goods_description_tv), goods.getTitle());
                StringUtils2.setText((TextView) goodsView.findViewById(R.id.item_order_goods_sku_tv), goods.getProductSKU());
                ((TextView) goodsView.findViewById(R.id.item_order_goods_price_tv)).setText("¥" + df.format(goods.getProductPrice()));
                ((TextView) goodsView.findViewById(R.id.item_order_goods_num_tv)).setText("x" + goods.getNum());
                ImageLoader.getInstance().displayImage(goods.getPicPath(), R.drawable.list_loading_goods2,
                        (ImageView) goodsView.findViewById(R.id.item_order_goods_iv));
                goodsLl.addView(goodsView);
            }
        }
    }

    /**
     * 退款到哪个账户，由RefundTypeView显示
     */
    private void loadRefundAccount() {
        // With no id there is no account request, and the account block keeps whatever it showed
        // before.
        if (StringUtils2.isEmpty(getGoodsOrMoneyId())) {
            return;
        }
        ApiClient.getInstance().requestRefundAccount(AppSession.AppConfig.getCustomerId() + "", getRefundType(), getGoodsOrMoneyId(), "",
                new ApiCallback(this, false, false) {
                    @Override
                    public void handleSuccess(ApiResponse response) throws Exception {
                        RefundAccountBean account = new JsonConverter<RefundAccountBean>().fromJson(response.getResult(), RefundAccountBean.class);
                        FrameLayout accountFl = (FrameLayout) findViewById(R.id.refund_detail_account_fl);
                        // Clearing first keeps a reload from adding a second account view.
                        accountFl.removeAllViews();
                        accountFl.addView(new RefundTypeView(RefundOrderDetailActivity.this, account, order));
                    }

                    @Override
                    public void onFailed(int type) {
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // System back goes through the same leave path as the title back button.
        leave();
    }

    private void leave() {
        // With OPEN_REFUND_LIST set, the list is started before this page finishes, so it is what
        // the user sees next.
        if (getIntent().getBooleanExtra("OPEN_REFUND_LIST", false)) {
            startActivity(new Intent(this, RefundListActivity.class), false);
        }
        finishAnimation();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ibt_back) {
            leave();
        }
    }
}
