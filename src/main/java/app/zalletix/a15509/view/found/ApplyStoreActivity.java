package app.zalletix.a15509.view.found;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.api.ApiClient;
import app.zalletix.a15509.core.App;
import app.zalletix.a15509.core.AppSession;
import app.zalletix.a15509.model.javabean.found.SubbranchInfoBean;

import com.sylarix.androidframe.common.text.StringUtils2;
import com.sylarix.module.base.BaseAbsActivity;
import com.sylarix.module.pulltorefresh.PullToRefreshListView;
import com.sylarix.module.request.ApiCallback;
import com.sylarix.module.request.ApiResponse;
import com.sylarix.module.request.JsonConverter;

import java.util.List;

/**
 * 适用门店：商品详情"查看全部门店"进入，列出商家(businessId)的门店，按距离排序
 * extras: APPLYSTOREBUSINESSTYPE 业务类型(1 商品), storeId 当前门店, businessId 商家, typeFrom 来源(2 商品详情)
 */
public class ApplyStoreActivity extends BaseAbsActivity<PullToRefreshListView> implements View.OnClickListener,
        AdapterView.OnItemClickListener {
    private SubbranchAdapter storeAdapter;
    private String businessId;
    private double longitude = 0;
    private double latitude = 0;
    private String currentCity;
    private boolean isDrawDown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_more_subbranch, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        TextView titleText = (TextView) findViewById(R.id.tv_title);
        titleText.setText("适用门店");
        titleText.setTextSize(20);
        ImageButton ibBack = (ImageButton) findViewById(R.id.ibt_back);
        ibBack.setVisibility(View.VISIBLE);
        ibBack.setOnClickListener(this);

        businessId = getIntent().getStringExtra("businessId");
        latitude = App.getContext().customerLat;
        longitude = App.getContext().customerLng;
        currentCity = App.getContext().customerCity;

        storeAdapter = new SubbranchAdapter(this);
        initAdapter(storeAdapter);
        pullToRefreshAdapterViewBase.setOnItemClickListener(this);
    }

    @Override
    protected void onDataPrepare(boolean isDrawDown) {
        this.isDrawDown = isDrawDown;
        if (AppSession.AppConfig == null) {
            AppSession.loadConfig(this);
        }
        if (!AppSession.isLoggedIn()) {
            return;
        }
        // 没有传商家时取当前导购所属商家
        if (StringUtils2.isEmpty(businessId) || "0".equals(businessId)) {
            businessId = AppSession.AppConfig.getGuideBean().getBusinessId();
        }
        storeAdapter.setHasLocation(longitude != 0 || latitude != 0);
        ApiClient.getInstance().getSubbranchList(AppSession.AppConfig.getCustomerId(), businessId,
                "" + longitude, "" + latitude, currentCity, indexPage, pageSize, new ApiCallback(this) {
                    @Override
                    public void handleSuccess(ApiResponse response) throws Exception {
                        List<SubbranchInfoBean> list = new JsonConverter<SubbranchInfoBean>()
                                .fromJsonList(response.getResultString("list"), SubbranchInfoBean.class);
                        executeOnLoadDataSuccess(list, response.getTotal(), ApplyStoreActivity.this.isDrawDown);
                    }

                    @Override
                    public void onFailed(int errorType) {
                        pullToRefreshAdapterViewBase.onRefreshComplete();
                    }
                });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int index = position - 1;
        if (index >= 0 && index < adapter.getCount()) {
            SubbranchInfoBean bean = (SubbranchInfoBean) adapter.getData().get(index);
            Intent intent = new Intent(this, SubbranchInfoActivity.class);
            intent.putExtra("subbranchInfo", bean);
            startActivity(intent, false);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ibt_back) {
            finishAnimation();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ApiClient.getInstance().cancelRequests(this);
    }

    @Override
    public View onGetView(int position, View convertView, ViewGroup parent) {
        return null;
    }
}
