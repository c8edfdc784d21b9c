package app.zalletix.a15509.view.coupon;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.api.ApiClient;
import app.zalletix.a15509.core.AppSession;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sylarix.module.base.BaseAbsActivity;
import com.sylarix.module.pulltorefresh.PullToRefreshListView;
import com.sylarix.module.request.ApiCallback;
import com.sylarix.module.request.ApiResponse;

import java.util.List;

/**
 * 福利券分享后好友的领取情况(extra: couponId，即券的recordId)
 */
public class FuVoucherReceiveDetailActivity extends BaseAbsActivity<PullToRefreshListView> {

    private int couponId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_fu_voucher_receive_detail, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        couponId = getIntent().getIntExtra("couponId", 0);
        ((TextView) findViewById(R.id.tv_title)).setText("领取情况");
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
        ApiClient.getInstance().getFuVoucherReceiveList(AppSession.AppConfig.getCustomerId(), couponId, getIndexPage(), getPageSize(),
                new ApiCallback(this) {
                    @Override
                    public void handleSuccess(ApiResponse response) throws Exception {
                        int total = response.getInt("total");
                        ((TextView) findViewById(R.id.fu_voucher_receive_summary_tv)).setText("已有" + total + "位好友领取");
                        List<JSONObject> list = JSON.parseArray(response.getResultString("receiveList"), JSONObject.class);
                        executeOnLoadDataSuccess(list, total, isDrawDown);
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
        JSONObject record = (JSONObject) getModels().get(position);
        ((TextView) convertView.findViewById(R.id.item_two_line_title_tv)).setText(record.getString("nickName"));
        ((TextView) convertView.findViewById(R.id.item_two_line_sub_tv)).setText(record.getString("receiveTime"));
        ((TextView) convertView.findViewById(R.id.item_two_line_right_tv)).setText("+¥" + record.getString("addValue"));
        return convertView;
    }
}
