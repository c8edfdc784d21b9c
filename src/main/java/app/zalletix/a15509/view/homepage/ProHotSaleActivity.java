package app.zalletix.a15509.view.homepage;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.api.ApiClient;
import app.zalletix.a15509.core.AppSession;
import app.zalletix.a15509.model.javabean.GoodsBean;
import app.zalletix.a15509.view.GoodsAdapter;

import com.sylarix.androidframe.common.text.StringUtils2;
import com.sylarix.module.base.BaseAbsActivity;
import com.sylarix.module.pulltorefresh.PullToRefreshStaggeredGridView;
import com.sylarix.module.request.ApiCallback;
import com.sylarix.module.request.ApiResponse;
import com.sylarix.module.request.JsonConverter;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 热销商品：首页"热门好货"的更多，按销量分页列出导购门店的商品
 */
public class ProHotSaleActivity extends BaseAbsActivity<PullToRefreshStaggeredGridView> implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_newarrival, R.layout.title_default2);
    }

    @Override
    public void initView() {
        super.initView();
        ((TextView) findViewById(R.id.tv_title)).setText("热销商品");
        findViewById(R.id.ibt_back).setOnClickListener(this);
        GoodsAdapter adapter = new GoodsAdapter(this);
        // 样式1显示销量
        adapter.setGoodsType(1);
        adapter.setModels(new ArrayList<GoodsBean>());
        initAdapter(adapter);
    }

    @Override
    public View onGetView(int position, View convertView, ViewGroup parent) {
        // 条目由GoodsAdapter提供
        return null;
    }

    @Override
    protected void onDataPrepare(final boolean isRefresh) {
        if (AppSession.AppConfig == null) {
            AppSession.loadConfig(this);
        }
        ApiClient.getInstance().getHotSaleItems(AppSession.AppConfig.getCustomerId(),
                AppSession.AppConfig.getGuideBean().getGuiderId(), getIndexPage(), new ApiCallback(this) {
                    @Override
                    public void handleSuccess(ApiResponse response) throws Exception {
                        List<GoodsBean> goods = new ArrayList<>();
                        if (!StringUtils2.isEmpty(response.getResult())) {
                            goods = new JsonConverter<GoodsBean>().fromJsonList(response.getResultString("localItemsList"), GoodsBean.class);
                        }
                        executeOnLoadDataSuccess(goods, response.getTotal(), isRefresh);
                    }

                    @Override
                    public void onFailed(int errorCode) {
                        executeOnLoadFinish();
                    }

                    @Override
                    public void onBusinessFailure(ApiResponse response) {
                        super.onBusinessFailure(response);
                        executeOnLoadFinish();
                    }
                });
    }

    @Override
    public void onClick(View v) {
        finishAnimation();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ApiClient.getInstance().cancelRequests(this);
    }
}
