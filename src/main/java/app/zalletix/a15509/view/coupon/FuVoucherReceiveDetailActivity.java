/*
 * Paged list screen built on TwoLineListActivity. requestPage asks ApiClient for one page of
 * friends' receive records. onPage updates the summary count and passes the parsed records on, and
 * bindItem fills each row's three text views.
 */
package app.zalletix.a15509.view.coupon;

import android.os.Bundle;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.api.ApiClient;
import app.zalletix.a15509.core.AppSession;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sylarix.module.request.ApiCallback;
import com.sylarix.module.request.ApiResponse;

import java.util.List;

/**
 * 福利券分享后好友的领取情况(extra: couponId，即券的recordId)
 */
public class FuVoucherReceiveDetailActivity extends TwoLineListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_fu_voucher_receive_detail, R.layout.title_default);
    }

    @Override
    protected String getTitleText() {
        return "领取情况";
    }

    @Override
    protected void requestPage(ApiCallback callback) {
        // Without a couponId extra, the request goes out with id 0.
        ApiClient.getInstance().getFuVoucherReceiveList(AppSession.AppConfig.getCustomerId(),
                getIntent().getIntExtra("couponId", 0), getIndexPage(), getPageSize(), callback);
    }

    @Override
    protected void onPage(ApiResponse response, boolean isDrawDown) throws Exception {
        // total is the full record count from the server and feeds both the summary text and the
        // paging call.
        int total = response.getInt("total");
        ((TextView) findViewById(R.id.fu_voucher_receive_summary_tv)).setText("已有" + total + "位好友领取");
        // Records stay as raw JSONObjects, which is what bindItem casts each item back to.
        List<JSONObject> list = JSON.parseArray(response.getResultString("receiveList"), JSONObject.class);
        executeOnLoadDataSuccess(list, total, isDrawDown);
    }

    @Override
    protected void bindItem(Object item, TextView titleTv, TextView subTv, TextView rightTv) {
        JSONObject record = (JSONObject) item;
        titleTv.setText(record.getString("nickName"));
        subTv.setText(record.getString("receiveTime"));
        // Example: an addValue of "5" shows "+¥5".
        rightTv.setText("+¥" + record.getString("addValue"));
    }
}
