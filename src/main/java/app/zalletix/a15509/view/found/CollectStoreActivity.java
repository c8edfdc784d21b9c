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
import app.zalletix.a15509.model.javabean.found.FoundBean;
import app.zalletix.a15509.model.javabean.found.SubbranchInfoBean;

import com.sylarix.module.base.BaseAbsActivity;
import com.sylarix.module.pulltorefresh.PullToRefreshListView;
import com.sylarix.module.request.ApiCallback;
import com.sylarix.module.request.ApiResponse;
import com.sylarix.module.request.JsonConverter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 我的收藏门店(全部)：发现页"我的收藏"超过三家时从表头进入
 */
public class CollectStoreActivity extends BaseAbsActivity<PullToRefreshListView> implements View.OnClickListener,
        AdapterView.OnItemClickListener {
    private CollectStoreAdapter collectStoreAdapter;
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
        titleText.setText("我的收藏");
        titleText.setTextSize(20);
        ImageButton ibBack = (ImageButton) findViewById(R.id.ibt_back);
        ibBack.setVisibility(View.VISIBLE);
        ibBack.setOnClickListener(this);

        latitude = App.getContext().customerLat;
        longitude = App.getContext().customerLng;
        currentCity = App.getContext().customerCity;

        collectStoreAdapter = new CollectStoreAdapter(this);
        initAdapter(collectStoreAdapter);
        pullToRefreshAdapterViewBase.setOnItemClickListener(this);
    }

    @Override
    protected void onDataPrepare(boolean isDrawDown) {
        this.isDrawDown = isDrawDown;
        if (AppSession.AppConfig == null) {
            AppSession.loadConfig(this);
        }
        if (AppSession.isLoggedIn()) {
            collectStoreAdapter.setHasLocation(longitude != 0 || latitude != 0);
            // 发现页门店接口的myAddStoreList即收藏的门店
            ApiClient.getInstance().getFoundStores(AppSession.AppConfig.getCustomerId() + "",
                    AppSession.AppConfig.getGuideBean().getBusinessId(), longitude + "", latitude + "",
                    currentCity, indexPage, pageSize, new ApiCallback(this) {
                        @Override
                        public void handleSuccess(ApiResponse response) throws Exception {
                            FoundBean foundBean = new JsonConverter<FoundBean>().fromJson(response.getResult(), FoundBean.class);
                            List<SubbranchInfoBean> list = new ArrayList<>();
                            if (foundBean != null && foundBean.getMyAddStoreList() != null) {
                                list.addAll(Arrays.asList(foundBean.getMyAddStoreList()));
                            }
                            int total = foundBean == null ? list.size() : Math.max(foundBean.getMyStoreTotal(), list.size());
                            executeOnLoadDataSuccess(list, total, CollectStoreActivity.this.isDrawDown);
                        }

                        @Override
                        public void onFailed(int errorType) {
                            pullToRefreshAdapterViewBase.onRefreshComplete();
                        }
                    });
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 列表有一个下拉头，位置比数据下标大1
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
