/*
 * Shows the consumption details of one offline order from the "store_order" extra. An order with
 * no goods gets a simple layout and view helper; otherwise it gets a goods layout and helper. The
 * choice is made in onCreate before the base activity sets the content. initData later passes the
 * order to the chosen helper.
 */
package app.zalletix.a15509.view.order;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.model.javabean.order.OrderOffLineBean;
import app.zalletix.a15509.view.RealBaseActivity;

import com.baidu.mobstat.StatService;

/**
 * 线下订单信息详情
 */
public class OrderOffLineDetailActivity extends RealBaseActivity implements View.OnClickListener {

    /**
     * Both view helpers are used through this interface, so initData does not need to know which
     * layout is showing.
     */
    public interface IOrderOffLineDetailView {
        void setDataSource(OrderOffLineBean item);
    }

    private OrderOffLineBean orderListItemBean;

    private boolean isItemEmpty;

    private IOrderOffLineDetailView iOrderOffLineDetailView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The extra must be present, because the next line reads from the order.
        orderListItemBean = (OrderOffLineBean) getIntent().getSerializableExtra("store_order");

        // A null item list and a zero-length one both count as empty.
        isItemEmpty = orderListItemBean.getItemList() == null || orderListItemBean.getItemList().length == 0;

        if (isItemEmpty) {
            iOrderOffLineDetailView = new OrderOffLineDetailSimpleView(this);
        } else {
            iOrderOffLineDetailView = new OrderOffLineDetailGoodsView(this);
        }

        // The layout must match the helper picked above, so both choices use the same flag.
        if (isItemEmpty) {
            super.onCreate(savedInstanceState,
                    R.layout.activity_order_offline_simple_detail,
                    R.layout.title_default
            );
        } else {
            super.onCreate(savedInstanceState,
                    R.layout.activity_order_offline_detail,
                    R.layout.title_default
            );
        }
    }

    @Override
    public void initView() {
        super.initView();
        initTitle();
    }

    @Override
    public void initData() {
        // Delegates all data binding to the helper chosen in onCreate.
        iOrderOffLineDetailView.setDataSource(orderListItemBean);
    }

    private void initTitle() {
        findViewById(R.id.ibt_back).setOnClickListener(this);
        final TextView titleTextView = (TextView) findViewById(R.id.tv_title);
        titleTextView.setText("消费详情");
        titleTextView.setTextSize(20);
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onPageStart(this, "消费详情");
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "消费详情");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ibt_back:
                finishAnimation();
                break;
        }
    }

}
