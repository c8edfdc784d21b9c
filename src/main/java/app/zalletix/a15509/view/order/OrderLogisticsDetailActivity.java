/*
 * Loads and shows the shipping tracking of one order, taken from the "order_id" extra. initData
 * requests the express info only when that id is non-empty. getExpressCallback switches between
 * the tracking panel and a page-wide empty view, fills in the courier name and tracking number,
 * and hands the parsed entries to ExpressAdapter. A second empty view covers a result that holds
 * no tracking entries. Page start and end are reported to StatService on resume and pause.
 */
package app.zalletix.a15509.view.order;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.api.ApiClient;
import app.zalletix.a15509.core.AppSession;
import app.zalletix.a15509.model.javabean.order.ExpressInfoBean;
import app.zalletix.a15509.view.RealBaseActivity;

import com.baidu.mobstat.StatService;
import com.sylarix.androidframe.common.display.DensityUtils;
import com.sylarix.androidframe.common.text.StringUtils2;
import com.sylarix.module.base.U1CityAdapter;
import com.sylarix.module.util.ViewFinder;
import com.sylarix.module.request.ApiCallback;
import com.sylarix.module.request.ApiResponse;
import com.sylarix.module.request.JsonConverter;
import com.sylarix.module.request.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class OrderLogisticsDetailActivity extends RealBaseActivity implements View.OnClickListener {

    private String orderId;

    private ExpressAdapter expressAdapter;
    private TextView numTv;
    private TextView sourceTv;
    private ListView infoLv;

    private View emptyView;
    private ImageView emptyIv;
    private TextView emptyTv;

    private View emptyListView;
    private View logisticsView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Passes both the content layout and the default title bar layout to the base activity.
        super.onCreate(savedInstanceState, R.layout.activity_logistics, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();

        initTitle();

        initEmptyView();

        initListViewEmptyView();

        logisticsView = findViewById(R.id.activity_logistics_ll);
        numTv = (TextView) findViewById(R.id.activity_logistics_num_tv);
        sourceTv = (TextView) findViewById(R.id.activity_logistics_source_tv);
        infoLv = (ListView) findViewById(R.id.activity_logistics_lv);
        expressAdapter = new ExpressAdapter(this);
        infoLv.setAdapter(expressAdapter);

        // initData reads this field. When the extra is missing or empty no request is made, and
        // the views stay as the layout defines them.
        orderId = getIntent().getStringExtra("order_id");

        // The callback's error tip is switched off; failures show the empty view through onFailed
        // instead.
        getExpressCallback.setShowErrorTip(false);
    }

    /**
     * The page-wide empty view, shown when there is no result or the request fails.
     */
    private void initEmptyView() {
        emptyView = findViewById(R.id.activity_logistics_empty_view);
        emptyIv = (ImageView) emptyView.findViewById(R.id.empty_view_iv);
        emptyTv = (TextView) emptyView.findViewById(R.id.empty_view_tv);
        emptyIv.setImageResource(R.drawable.empty_image_logistics);
        emptyTv.setText("暂时没有物流信息哦~");
    }

    /**
     * The empty view inside the tracking panel, shown when a result exists but its entry list is
     * empty.
     */
    private void initListViewEmptyView() {
        emptyListView = findViewById(R.id.activity_logistics_list_empty_view);

        final ImageView emptyIconIv = (ImageView) emptyListView.findViewById(R.id.empty_view_iv);
        final TextView emptyTextTv = (TextView) emptyListView.findViewById(R.id.empty_view_tv);

        emptyIconIv.setImageResource(R.drawable.empty_image_logistics);
        emptyTextTv.setText("暂时没有物流信息哦~");
    }

    private void initTitle() {
        final TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("物流详情");
        tv_title.setTextSize(20);
        findViewById(R.id.ibt_back).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onPageStart(this, "物流详情");
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "物流详情");
    }

    @Override
    public void initData() {
        super.initData();
        // The customer id comes from the shared app config and is sent with the order id.
        int customerId = AppSession.AppConfig.getCustomerId();
        if (!StringUtils2.isEmpty(orderId)) {
            ApiClient.getInstance().getOrderExpressInfo(customerId, orderId, getExpressCallback);
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ibt_back:
                finishAnimation();
                break;
            default:
                break;
        }
    }


    private ApiCallback getExpressCallback = new ApiCallback(this) {

        @Override
        public void handleSuccess(ApiResponse response) {
            try {
                JsonConverter<ExpressInfoBean> jConvert = new JsonConverter<ExpressInfoBean>();

                // An empty result means no tracking at all, so the whole panel is replaced by the
                // page-wide empty view.
                if (!StringUtils2.isEmpty(response.getResult())) {
                    LogUtil.debug("logistic", "has info");

                    logisticsView.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);

                    List<ExpressInfoBean> expressList = new ArrayList<ExpressInfoBean>();
                    // Entries are parsed from the "expressList" field of the result.
                    expressList = jConvert.fromJsonList(response.getResultString("expressList"),
                            ExpressInfoBean.class);

                    String sourceString = response.getResultString("expressCompany");
                    // The courier name and tracking number are written only when present.
                    // Otherwise the text views keep what they had.
                    if (!StringUtils2.isEmpty(sourceString)) {
                        sourceTv.setText("快递公司：" + sourceString);
                    }

                    String numString = response.getResultString("expressNo");
                    if (!StringUtils2.isEmpty(numString)) {
                        numTv.setText("快递单号：" + numString);
                    }

                    // Switches between the entry list and the inner empty view by entry count. In
                    // both cases the list is then passed to the adapter.
                    if (expressList.size() > 0) {
                        emptyListView.setVisibility(View.GONE);
                        infoLv.setVisibility(View.VISIBLE);
                    } else {
                        emptyListView.setVisibility(View.VISIBLE);
                        infoLv.setVisibility(View.GONE);
                    }
                    expressAdapter.setModels(expressList);

                } else {
                    logisticsView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                onFailed(1);
            }
        }

        @Override
        public void onFailed(int failureType) {
            logisticsView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    };

    /**
     * Draws one row per tracking entry. The first row gets its own icon and the last row gets
     * extra bottom padding.
     */
    private class ExpressAdapter extends U1CityAdapter<ExpressInfoBean> {

        private int paddingRight;
        private int paddingBottom;

        public ExpressAdapter(Context context) {
            super(context);

            // The right and bottom paddings are converted from dp to pixels once here and reused
            // on every bind.
            paddingRight = DensityUtils.dip2px(context, 15);
            paddingBottom = DensityUtils.dip2px(context, 20);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            final ExpressInfoBean model = (ExpressInfoBean) getModels().get(position);

            if (convertView == null) {
                convertView = inflater.inflate(R.layout.layout_logistics_item, null);
            }

            if (model != null) {

                // Every row gets 15dp right padding, and only the last row also gets 20dp bottom
                // padding; with four entries, position 3 is padded at the bottom. Both cases call
                // setPadding, so recycled rows are reset each time.
                if (position >= 0 && position == (getCount() - 1))
                    convertView.setPadding(0, 0, paddingRight, paddingBottom);
                else
                    convertView.setPadding(0, 0, paddingRight, 0);

                final ImageView icon_iv = (ImageView) ViewFinder.find(convertView, R.id.layout_logistics_item_iv);
                final TextView des_tv = (TextView) ViewFinder.find(convertView, R.id.layout_logistics_item_des_tv);
                final TextView time_tv = (TextView) ViewFinder.find(convertView, R.id.layout_logistics_item_time_tv);
                final ImageView arrow_iv = (ImageView) ViewFinder.find(convertView, R.id.layout_logistics_item_arrow_iv);

                // Position 0 gets the ic_time_axis icon, and every other row gets img_state1.
                if (position != 0)
                    icon_iv.setImageResource(R.drawable.img_state1);
                else
                    icon_iv.setImageResource(R.drawable.ic_time_axis);

                // The arrow is hidden on every row.
                arrow_iv.setVisibility(View.GONE);

                StringUtils2.setText(des_tv, model.getExpressInfo());
                StringUtils2.setText(time_tv, model.getExpressTime());
            }

            return convertView;
        }
    }
}
