/*
 * Shared base for paged store lists. initView sets the title and back button, copies the customer
 * position and city from the app context, and installs the adapter that a subclass creates.
 * onDataPrepare then asks the subclass to request a page and hands the response back to it for
 * parsing. This class decides whether a request is sent at all and ends the refresh on failure.
 * Tapping a row opens the store detail with that row's bean.
 */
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

import com.sylarix.module.base.BaseAbsActivity;
import com.sylarix.module.pulltorefresh.PullToRefreshListView;
import com.sylarix.module.request.ApiCallback;
import com.sylarix.module.request.ApiResponse;

import java.util.List;

/**
 * 门店列表页(适用门店、收藏门店)：标题、返回、按顾客位置分页加载，点击进门店详情
 */
public abstract class StoreListActivity extends BaseAbsActivity<PullToRefreshListView> implements View.OnClickListener,
        AdapterView.OnItemClickListener {
    protected SubbranchAdapter storeAdapter;
    /**
     * A value of zero for both coordinates is treated as "no location" by onDataPrepare.
     */
    protected double longitude = 0;
    protected double latitude = 0;
    protected String currentCity;
    /**
     * Read when the response arrives, so it holds the value from the most recent onDataPrepare
     * call.
     */
    private boolean isDrawDown;

    /**
     * 标题
     */
    protected abstract String getTitleText();

    /**
     * 列表适配器
     */
    protected abstract SubbranchAdapter createAdapter();

    /**
     * 已登录时请求第indexPage页，结果交给callback
     */
    protected abstract void requestStores(ApiCallback callback);

    /**
     * 从接口结果取出门店列表和总数，调用executeOnLoadDataSuccess
     */
    protected abstract void onStores(ApiResponse response, boolean isDrawDown) throws Exception;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_more_subbranch, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        TextView titleText = (TextView) findViewById(R.id.tv_title);
        titleText.setText(getTitleText());
        titleText.setTextSize(20);
        ImageButton ibBack = (ImageButton) findViewById(R.id.ibt_back);
        ibBack.setVisibility(View.VISIBLE);
        ibBack.setOnClickListener(this);

        // The position is copied once here; later changes in the app context are not seen by this
        // screen.
        latitude = App.getContext().customerLat;
        longitude = App.getContext().customerLng;
        currentCity = App.getContext().customerCity;

        storeAdapter = createAdapter();
        initAdapter(storeAdapter);
        pullToRefreshAdapterViewBase.setOnItemClickListener(this);
    }

    @Override
    protected void onDataPrepare(boolean isDrawDown) {
        this.isDrawDown = isDrawDown;
        if (AppSession.AppConfig == null) {
            AppSession.loadConfig(this);
        }
        // When logged out, no request is sent and the list keeps whatever it already shows.
        if (!AppSession.isLoggedIn()) {
            return;
        }
        // Example: latitude 0 and longitude 0 mark the adapter as having no location; any nonzero
        // coordinate marks it as having one.
        storeAdapter.setHasLocation(longitude != 0 || latitude != 0);
        requestStores(new ApiCallback(this) {
            @Override
            public void handleSuccess(ApiResponse response) throws Exception {
                onStores(response, StoreListActivity.this.isDrawDown);
            }

            @Override
            public void onFailed(int errorType) {
                // On failure only the pull-to-refresh indicator is stopped; rows already loaded
                // stay.
                pullToRefreshAdapterViewBase.onRefreshComplete();
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 列表有一个下拉头，位置比数据下标大1
        int index = position - 1;
        // Example: position 1 maps to data index 0; position 0 is the header, gives -1, and is
        // ignored.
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
        // Asks the API client to cancel requests made for this activity once it is destroyed.
        ApiClient.getInstance().cancelRequests(this);
    }

    @Override
    public View onGetView(int position, View convertView, ViewGroup parent) {
        return null;
    }
}
