/*
 * Shows a paged list of return-goods or refund records, optionally for one order, with a radio tab
 * to switch between the two. The type field, 8 for returns or 7 for refunds, is sent with each
 * request and given to a new RefundOrderAdapter. That adapter builds the rows and tags their views
 * with the record's OrderBean. onDataPrepare loads a page and drops responses whose type no longer
 * matches. onClick opens the return or refund detail page for the tapped record according to the
 * current type.
 */
package app.zalletix.a15509.view.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.api.ApiClient;
import app.zalletix.a15509.core.AppSession;
import app.zalletix.a15509.model.javabean.order.OrderBean;

import com.sylarix.androidframe.common.text.StringUtils2;
import com.sylarix.module.base.BaseAbsActivity;
import com.sylarix.module.pulltorefresh.PullToRefreshListView;
import com.sylarix.module.request.ApiCallback;
import com.sylarix.module.request.ApiResponse;
import com.sylarix.module.request.JsonConverter;

import java.util.List;

/**
 * 退款/退货列表
 * extras(可选): order_id 只看这个订单的记录；OPEN_REFUND_LIST 为true时先显示退款页
 */
public class RefundListActivity extends BaseAbsActivity<PullToRefreshListView> implements View.OnClickListener {

    //列表类型：8退货 7退款(RefundOrderAdapter按8区分)
    private static final int TYPE_RETURN_GOODS = 8;
    private static final int TYPE_REFUND = 7;

    /**
     * Starts on returns unless OPEN_REFUND_LIST is true.
     */
    private int type = TYPE_RETURN_GOODS;
    private String orderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_refund_list, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        ((TextView) findViewById(R.id.tv_title)).setText("退款/退货");
        findViewById(R.id.ibt_back).setOnClickListener(this);
        // Null when absent, in which case emptyIfNull sends an empty string as the order id.
        orderId = getIntent().getStringExtra("order_id");
        if (getIntent().getBooleanExtra("OPEN_REFUND_LIST", false)) {
            // The refund tab is checked before the change listener is attached, so this does not
            // trigger a reload by itself.
            type = TYPE_REFUND;
            ((RadioGroup) findViewById(R.id.refund_list_tab_rg)).check(R.id.refund_list_refund_rb);
        }
        initAdapter(new RefundOrderAdapter(this, this, type));
        ((RadioGroup) findViewById(R.id.refund_list_tab_rg)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any checked id other than the refund button means returns.
                int newType = checkedId == R.id.refund_list_refund_rb ? TYPE_REFUND : TYPE_RETURN_GOODS;
                // Re-selecting the current tab changes nothing and sends no request.
                if (newType != type) {
                    type = newType;
                    // 适配器按类型显示状态和金额，切换时换一个新的
                    initAdapter(new RefundOrderAdapter(RefundListActivity.this, RefundListActivity.this, type));
                    getData(true);
                }
            }
        });
    }

    @Override
    protected void onDataPrepare(final boolean isDrawDown) {
        // When logged out, loading is ended and no request is made.
        if (!AppSession.isLoggedIn()) {
            executeOnLoadFinish();
            return;
        }
        // The type at request time is captured so a late response can be compared with whatever
        // type is current when it arrives.
        final int requestType = type;
        ApiClient.getInstance().getRefundOrderList(AppSession.AppConfig.getCustomerId(), StringUtils2.emptyIfNull(orderId), requestType,
                getIndexPage(), getPageSize(), new ApiCallback(this) {
                    @Override
                    public void handleSuccess(ApiResponse response) throws Exception {
                        // 切换了类型的过期结果不再显示
                        if (requestType != type) {
                            return;
                        }
                        List<OrderBean> list = new JsonConverter<OrderBean>()
                                .fromJsonList(response.getResultString("orderList"), OrderBean.class);
                        // The page list comes from orderList and the total from the total field of
                        // the same response.
                        executeOnLoadDataSuccess(list, response.getInt("total"), isDrawDown);
                    }

                    @Override
                    public void onFailed(int errorType) {
                        // On failure only executeOnLoadFinish runs.
                        executeOnLoadFinish();
                    }
                });
    }

    @Override
    public View onGetView(int position, View convertView, ViewGroup parent) {
        // 条目由RefundOrderAdapter自己生成
        return convertView;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ibt_back) {
            finishAnimation();
            return;
        }
        // 适配器的头、商品、尾都以退款单为tag
        if (v.getTag() instanceof OrderBean) {
            OrderBean model = (OrderBean) v.getTag();
            Intent intent = new Intent();
            // The current tab type, not a field of the record, picks the page. Returns pass
            // goodsId as return_goods_id, and refunds pass moneyId as money_id.
            if (type == TYPE_RETURN_GOODS) {
                intent.setClass(this, RefundGoodsOrderDetailsActivity.class);
                intent.putExtra("return_goods_id", model.getGoodsId());
            } else {
                intent.setClass(this, RefundOrderDetailActivity.class);
                intent.putExtra("money_id", model.getMoneyId());
            }
            startActivity(intent, false);
        }
    }
}
