/*
 * Lists the stores where one coupon can be used, on top of TwoLineListActivity's paging.
 * requestPage sends the coupon id from the "couponId" extra with the customer's longitude and
 * latitude, onPage parses "storeList" and "total", and bindItem shows name, address and distance.
 */
package app.zalletix.a15509.view.coupon;

import android.os.Bundle;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.api.ApiClient;
import app.zalletix.a15509.core.App;
import app.zalletix.a15509.core.AppSession;
import app.zalletix.a15509.model.javabean.StoreBean;

import com.sylarix.androidframe.common.number.IdParser;
import com.sylarix.androidframe.common.text.StringUtils2;
import com.sylarix.module.request.ApiCallback;
import com.sylarix.module.request.ApiResponse;
import com.sylarix.module.request.JsonConverter;

import java.util.List;

/**
 * 券的可用门店，按离顾客的距离排列(extra: couponId)
 */
public class VoucherApplyStoreActivity extends TwoLineListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_voucher_apply_store, R.layout.title_default);
    }

    @Override
    protected String getTitleText() {
        return "可用门店";
    }

    @Override
    protected void requestPage(ApiCallback callback) {
        // Without the "couponId" extra, getStringExtra returns null and that null is sent as the
        // coupon id.
        ApiClient.getInstance().getCouponApplyStoreList(AppSession.AppConfig.getCustomerId(),
                getIntent().getStringExtra("couponId"), App.getContext().customerLng, App.getContext().customerLat,
                getIndexPage(), getPageSize(), callback);
    }

    @Override
    protected void onPage(ApiResponse response, boolean isDrawDown) throws Exception {
        List<StoreBean> stores = new JsonConverter<StoreBean>()
                .fromJsonList(response.getResultString("storeList"), StoreBean.class);
        executeOnLoadDataSuccess(stores, response.getInt("total"), isDrawDown);
    }

    @Override
    protected void bindItem(Object item, TextView titleTv, TextView subTv, TextView rightTv) {
        // Rows hold StoreBean objects, as parsed in onPage, so the cast matches the list's
        // contents.
        StoreBean store = (StoreBean) item;
        titleTv.setText(StringUtils2.emptyIfNull(store.getStoreName()));
        StringUtils2.setText(subTv, store.getAddress());
        // The distance string is parsed to a double before formatting, with an empty prefix.
        rightTv.setText(StringUtils2.formatDistance("", IdParser.parseDouble(store.getDistance())));
    }
}
