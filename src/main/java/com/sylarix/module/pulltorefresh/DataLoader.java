/*
 * Drives paged loading into a PullToRefreshListView. A pull-down or refresh goes back to page 1
 * and asks the DataSource for data; a pull-up asks for page loadedPage + 1 only while loadedPage ×
 * pageSize is below the total. The caller reports each result through onLoadSuccess, which
 * replaces or appends rows in the U1CityAdapter, closes the refresh indicator and updates the
 * footer, or leaves that to a ViewHandler. setDataCache and setAutoLoad must be called before
 * setDataSource, since that call acts on both immediately.
 */
package com.sylarix.module.pulltorefresh;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sylarix.module.R;
import com.sylarix.module.base.U1CityAdapter;

import java.util.List;

/**
 * 分页加载器：把DataSource请求到的一页页数据装进PullToRefreshListView的适配器。
 * 下拉从第1页重新加载，上拉加载下一页(已加载页数 × 每页条数 < 总数时)；
 * 请求回来后调用onLoadSuccess(数据, 总数, 是否替换)。
 */
public class DataLoader {

    /** setFooterState：显示"没有数据"底部 */
    public static final int FOOTER_STATE_NONE_DATA = 0;
    /** setFooterState：隐藏底部 */
    public static final int FOOTER_STATE_HIDE = 1;

    private static final int DEFAULT_PAGE_SIZE = 10;

    /**
     * 请求数据，isRefresh为true时请求第一页
     */
    public interface DataSource {
        void onDataPrepare(boolean isRefresh);
    }

    /**
     * 请求前先显示缓存的数据
     */
    public interface DataCache {
        void cacheData();
    }

    /**
     * 每次数据装入后由页面自己处理底部和空布局(设置后不再做默认处理)
     */
    public interface ViewHandler {
        void handledView();
    }

    private Context context;
    private PullToRefreshListView pullToRefreshView;
    private U1CityAdapter adapter;
    private DataSource dataSource;
    private DataCache dataCache;
    private ViewHandler viewHandler;

    private int pageIndex = 1;
    /** 已成功装入的页数，下一页从它加一开始，请求失败不会跳页 */
    private int loadedPage = 0;
    /**
     * Only hasMore reads this, so it has to match the page size actually requested from the
     * server.
     */
    private int pageSize = DEFAULT_PAGE_SIZE;
    /**
     * Total row count from the last onLoadSuccess; 0 before any load.
     */
    private int total = 0;
    /**
     * Set by loadFirstPage and loadNextPage so callers can read through isReset which kind of
     * request to build.
     */
    private boolean isReset = true;
    private boolean autoLoad = true;
    /**
     * While true, setDataSource skips the cache; loadFirstPage clears it.
     */
    private boolean dataChanged = false;

    private LinearLayout footerLl;
    private View noneDataView;

    public DataLoader(Activity activity, PullToRefreshListView pullToRefreshView) {
        this((Context) activity, pullToRefreshView);
    }

    public DataLoader(Fragment fragment, PullToRefreshListView pullToRefreshView) {
        // getActivity() must not be null here, so the fragment has to be attached already.
        this(fragment.getActivity(), pullToRefreshView);
    }

    private DataLoader(Context context, PullToRefreshListView pullToRefreshView) {
        this.context = context;
        this.pullToRefreshView = pullToRefreshView;
        // BOTH turns on pull-down refresh and pull-up loading.
        pullToRefreshView.setMode(PullToRefreshBase.Mode.BOTH);
        pullToRefreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadFirstPage();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadNextPage();
            }
        });
        initFooter();
    }

    private void initFooter() {
        // 列表底部的容器始终可见，显示/隐藏的是里面的内容，避免隐藏的footer仍占一行
        footerLl = new LinearLayout(context);
        footerLl.setOrientation(LinearLayout.VERTICAL);
        footerLl.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView noneDataTv = new TextView(context);
        noneDataTv.setText(R.string.module_ptr_no_more_data);
        noneDataTv.setGravity(Gravity.CENTER);
        // 12dp in pixels; e.g. density 2.0 gives 24.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        noneDataTv.setPadding(padding, padding, padding, padding);
        setNoneDataView(noneDataTv);
        noneDataView.setVisibility(View.GONE);
        // Added as a non-selectable footer; after this only the inner view's visibility changes.
        pullToRefreshView.getRefreshableView().addFooterView(footerLl, null, false);
    }

    private void setNoneDataView(View view) {
        // Carries the old view's visibility over to the new one, so changing the layout does not
        // show or hide the footer; the first call uses GONE.
        int visibility = noneDataView == null ? View.GONE : noneDataView.getVisibility();
        footerLl.removeAllViews();
        noneDataView = view;
        noneDataView.setVisibility(visibility);
        footerLl.addView(noneDataView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public PullToRefreshListView getPullToRefreshView() {
        return pullToRefreshView;
    }

    public void setAdapter(U1CityAdapter adapter) {
        this.adapter = adapter;
        // The footer was added in the constructor before any adapter is set, which ListView needs
        // on older platform versions.
        pullToRefreshView.getRefreshableView().setAdapter(adapter);
    }

    /**
     * 设置数据源；先显示缓存，自动加载时随即请求第一页
     */
    public void setDataSource(DataSource dataSource) {
        this.dataSource = dataSource;
        if (autoLoad) {
            // The cache is shown only when there are no local edits, so edited rows are not
            // overwritten.
            if (dataCache != null && !dataChanged) {
                dataCache.cacheData();
            }
            loadFirstPage();
        }
    }

    public void setDataCache(DataCache dataCache) {
        this.dataCache = dataCache;
    }

    public void setViewHandler(ViewHandler viewHandler) {
        this.viewHandler = viewHandler;
    }

    /**
     * 设置数据源时是否马上加载第一页
     */
    public void setAutoLoad(boolean autoLoad) {
        this.autoLoad = autoLoad;
    }

    /**
     * 是否可以下拉刷新(上拉加载不受影响)
     */
    public void setRefreshable(boolean refreshable) {
        // PULL_FROM_END keeps pull-up loading working.
        pullToRefreshView.setMode(refreshable ? PullToRefreshBase.Mode.BOTH : PullToRefreshBase.Mode.PULL_FROM_END);
    }

    /**
     * 列表数据在本地被改过(如点赞)，不再用缓存覆盖，直到重新加载第一页
     */
    public void setDataChanged(boolean dataChanged) {
        this.dataChanged = dataChanged;
    }

    /**
     * 重新加载第一页
     */
    public void refresh() {
        refresh(false);
    }

    /**
     * 重新加载第一页
     *
     * @param showRefreshing 是否显示列表头部的刷新状态
     */
    public void refresh(boolean showRefreshing) {
        // If a refresh is already in progress, loadFirstPage runs directly.
        if (showRefreshing && !pullToRefreshView.isRefreshing()) {
            // 刷新状态会回调onPullDownToRefresh，由它加载第一页
            pullToRefreshView.setRefreshing(true);
        } else {
            loadFirstPage();
        }
    }

    private void loadFirstPage() {
        pageIndex = 1;
        isReset = true;
        if (dataSource == null) {
            // With no data source, nothing is requested and the indicator just closes.
            pullToRefreshView.onRefreshComplete();
            return;
        }
        // A new first page makes earlier local edits irrelevant.
        dataChanged = false;
        dataSource.onDataPrepare(true);
    }

    private void loadNextPage() {
        if (dataSource == null || !hasMore()) {
            // The indicator opened by the pull-up is closed and the footer updated even though
            // nothing is requested.
            pullToRefreshView.onRefreshComplete();
            handleView();
            return;
        }
        // Based on loadedPage rather than pageIndex, so a failed request retries the same page;
        // e.g. loadedPage 2 requests page 3.
        pageIndex = loadedPage + 1;
        isReset = false;
        dataSource.onDataPrepare(false);
    }

    private boolean hasMore() {
        // Example: 3 pages of 10 loaded with total 25 gives 30 < 25, false, so no more pages.
        return loadedPage * pageSize < total;
    }

    /**
     * 数据请求成功
     *
     * @param list    本页数据
     * @param total   数据总数
     * @param isReset true替换原有数据(第一页)，false追加
     */
    @SuppressWarnings("unchecked")
    public void onLoadSuccess(List list, int total, boolean isReset) {
        this.total = total;
        if (isReset) {
            // A reset result counts as page 1 whatever pageIndex held.
            pageIndex = 1;
        }
        // The only place loadedPage advances, using the page that was requested.
        loadedPage = pageIndex;
        if (adapter != null) {
            if (isReset) {
                adapter.clear();
            }
            adapter.addData(list);
        }
        pullToRefreshView.onRefreshComplete();
        handleView();
    }

    private void handleView() {
        if (viewHandler != null) {
            viewHandler.handledView();
        } else {
            int count = adapter == null ? 0 : adapter.getCount();
            // The footer shows only when rows exist and every page is loaded; an empty list leaves
            // it hidden for the empty view.
            setFooterVisibility(count > 0 && !hasMore() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 是否在加载第一页(替换数据)
     */
    public boolean isReset() {
        return isReset;
    }

    /**
     * 当前页码，从1开始；请求时为要请求的页，装入后为已加载的页
     */
    public int getPageIndex() {
        return pageIndex;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getTotal() {
        return total;
    }

    /**
     * 列表没有数据时显示的布局
     */
    public void setEmptyView(int layoutId) {
        // The wrapper is passed only to supply layout params; the view is not attached here.
        View emptyView = LayoutInflater.from(context).inflate(layoutId, pullToRefreshView.getRefreshableViewWrapper(), false);
        pullToRefreshView.setEmptyView(emptyView);
    }

    /**
     * 底部"没有数据"的布局
     */
    public void setNoneDataLayout(int layoutId) {
        setNoneDataView(LayoutInflater.from(context).inflate(layoutId, footerLl, false));
    }

    /**
     * FOOTER_STATE_NONE_DATA显示底部"没有数据"布局，其他隐藏
     */
    public void setFooterState(int state) {
        setFooterVisibility(state == FOOTER_STATE_NONE_DATA ? View.VISIBLE : View.GONE);
    }

    public void setFooterVisibility(int visibility) {
        // Changes the inner view, not footerLl, which stays in the list as initFooter set it up.
        noneDataView.setVisibility(visibility);
    }
}
