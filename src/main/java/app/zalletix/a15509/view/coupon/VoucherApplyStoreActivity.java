package app.zalletix.a15509.view.coupon;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.api.ApiClient;
import app.zalletix.a15509.core.App;
import app.zalletix.a15509.core.AppSession;
import app.zalletix.a15509.model.javabean.StoreBean;

import com.sylarix.androidframe.common.number.IdParser;
import com.sylarix.androidframe.common.text.StringUtils2;
import com.sylarix.module.base.BaseAbsActivity;
import com.sylarix.module.pulltorefresh.PullToRefreshListView;
import com.sylarix.module.request.ApiCallback;
import com.sylarix.module.request.ApiResponse;
import com.sylarix.module.request.JsonConverter;

import java.util.List;

/**
 * 券的可用门店，按离顾客的距离排列(extra: couponId)
 */
public class VoucherApplyStoreActivity extends BaseAbsActivity<PullToRefreshListView> {

    private String couponId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_voucher_apply_store, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        couponId = getIntent().getStringExtra("couponId");
        ((TextView) findViewById(R.id.tv_title)).setText("可用门店");
        findViewById(R.id.ibt_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishAnimation();
            }
        });
        initAdapter();
    }

    @Override
    protected void onDataPrepare(final boolean isDrawDown) {
        ApiClient.getInstance().getCouponApplyStoreList(AppSession.AppConfig.getCustomerId(), couponId,
                App.getContext().customerLng, App.getContext().customerLat, getIndexPage(), getPageSize(),
                new ApiCallback(this) {
                    @Override
                    public void handleSuccess(ApiResponse response) throws Exception {
                        List<StoreBean> stores = new JsonConverter<StoreBean>()
                                .fromJsonList(response.getResultString("storeList"), StoreBean.class);
                        executeOnLoadDataSuccess(stores, response.getInt("total"), isDrawDown);
                    }

                    @Override
                    public void onFailed(int type) {
                        executeOnLoadFinish();
                    }
                });
    }

    @Override
    public View onGetView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(this).inflate(R.layout.item_order_area_two_line, parent, false);
        }
        StoreBean store = (StoreBean) getModels().get(position);
        ((TextView) convertView.findViewById(R.id.item_two_line_title_tv)).setText(StringUtils2.emptyIfNull(store.getStoreName()));
        StringUtils2.setText((TextView) convertView.findViewById(R.id.item_two_line_sub_tv), store.getAddress());
        ((TextView) convertView.findViewById(R.id.item_two_line_right_tv))
                .setText(StringUtils2.formatDistance("", IdParser.parseDouble(store.getDistance())));
        return convertView;
    }
}
