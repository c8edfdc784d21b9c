/*
 * Lists hot-selling goods for the current customer and guider page by page in a staggered grid.
 * Rows are drawn by GoodsAdapter rather than onGetView, and each page is filled from the
 * localItemsList array through pageCallback.
 */
package app.zalletix.a15509.view.homepage;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import app.zalletix.a15509.R;
import app.zalletix.a15509.api.ApiClient;
import app.zalletix.a15509.core.AppSession;
import app.zalletix.a15509.model.javabean.GoodsBean;
import app.zalletix.a15509.view.GoodsAdapter;

import com.sylarix.module.pulltorefresh.PullToRefreshStaggeredGridView;

import java.util.ArrayList;

/**
 * 热销商品：首页"热门好货"的更多，按销量分页列出导购门店的商品
 */
public class ProHotSaleActivity extends HomeListActivity<PullToRefreshStaggeredGridView> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_newarrival, R.layout.title_default2);
    }

    @Override
    public void initView() {
        super.initView();
        initTitle("热销商品");
        GoodsAdapter adapter = new GoodsAdapter(this);
        // 样式1显示销量
        adapter.setGoodsType(1);
        adapter.setModels(new ArrayList<GoodsBean>());
        // The adapter is fully set up, with its style and an empty model list, before initAdapter
        // receives it.
        initAdapter(adapter);
    }

    @Override
    public View onGetView(int position, View convertView, ViewGroup parent) {
        // 条目由GoodsAdapter提供
        return null;
    }

    @Override
    protected void onDataPrepare(final boolean isRefresh) {
        // AppConfig may be null; it is loaded before the customer and guider ids are read.
        if (AppSession.AppConfig == null) {
            AppSession.loadConfig(this);
        }
        // isRefresh is passed on as the isDrawDown flag of pageCallback.
        ApiClient.getInstance().getHotSaleItems(AppSession.AppConfig.getCustomerId(),
                AppSession.AppConfig.getGuideBean().getGuiderId(), getIndexPage(),
                pageCallback("localItemsList", GoodsBean.class, isRefresh));
    }
}
