/*
 * Fragment base for paged lists shown in a pull-to-refresh view. It works the same way as the
 * activity version: a ListPageHelper built in initView reads this fragment's adapter, total count
 * and view handler. getData advances the page and calls the subclass's onDataPrepare, and results
 * return through executeOnLoadDataSuccess or executeOnLoadFinish. initView runs from the base
 * onCreateView and initData from onViewCreated, so the helper exists before the first load.
 */
package com.sylarix.module.base;

import android.view.View;

import com.sylarix.module.R;
import com.sylarix.module.pulltorefresh.PullToRefreshAdapterViewBase;
import com.sylarix.module.pulltorefresh.PullToRefreshBase;
import com.sylarix.module.util.NetworkUtils;
import com.sylarix.module.util.ToastHelper;

import java.util.List;

/**
 * 列表Fragment基类，围绕布局中id为pull_to_refresh_adapter_view的下拉刷新控件
 * 下拉刷新第一页，上拉加载下一页，子类在onDataPrepare中请求数据，
 * 在回调中调用executeOnLoadDataSuccess
 */
public abstract class BaseAbsFragment<T extends PullToRefreshAdapterViewBase> extends BaseFragment
        implements U1CityAdapter.OnGetViewListener, PullToRefreshBase.OnRefreshListener2 {

    /**
     * Taken from the helper in initView. If it is null, no mode or listener is set on it.
     */
    protected T pullToRefreshAdapterViewBase;
    protected U1CityAdapter adapter;
    /**
     * 当前页码，从1开始
     */
    protected int indexPage = 1;
    protected int pageSize = 10;
    /**
     * 数据总数
     */
    protected int totalCount = 0;
    /**
     * Direction of the most recent getData call, exposed through isDrawDown().
     */
    private boolean isDrawDown = true;

    private ListPageHelper pageHelper;

    @Override
    public void initView() {
        super.initView();
        // The host activity is the context, and findViewById searches the fragment's own root
        // layout.
        pageHelper = new ListPageHelper(getActivity(), findViewById(R.id.pull_to_refresh_adapter_view),
                findViewById(R.id.custom_empty_view)) {
            @Override
            U1CityAdapter getAdapter() {
                return adapter;
            }

            @Override
            int getTotalCount() {
                return totalCount;
            }

            @Override
            void onViewHandler() {
                viewHandler();
            }
        };
        // Unchecked cast to the subclass's view type.
        pullToRefreshAdapterViewBase = (T) pageHelper.getPullToRefreshView();
        if (pullToRefreshAdapterViewBase != null) {
            // BOTH lets the user pull down and pull up, which call onPullDownToRefresh and
            // onPullUpToRefresh here.
            pullToRefreshAdapterViewBase.setMode(PullToRefreshBase.Mode.BOTH);
            pullToRefreshAdapterViewBase.setOnRefreshListener(this);
        }
    }

    @Override
    public void initData() {
        super.initData();
        // Loads the first page when onViewCreated calls initData.
        getData(true);
    }

    /**
     * 刷新：从第一页重新加载
     */
    @Override
    public void onRefresh() {
        // The base no-network view calls onRefresh after the network returns, so a retry here
        // restarts the list from page one.
        getData(true);
    }

    /**
     * 使用默认适配器，条目view由onGetView提供
     */
    public void initAdapter() {
        initAdapter(null);
    }

    /**
     * 使用指定的适配器，为null时使用默认适配器
     */
    public void initAdapter(U1CityAdapter adapter) {
        if (adapter == null) {
            // The default adapter asks this fragment for item views through onGetView.
            adapter = new U1CityAdapter();
            adapter.setOnGetViewListener(this);
        }
        this.adapter = adapter;
        pageHelper.setAdapter(adapter);
    }

    public U1CityAdapter getAdapter() {
        return adapter;
    }

    public T getPullToRefreshAdapterViewBase() {
        return pullToRefreshAdapterViewBase;
    }

    /**
     * 加载数据
     *
     * @param isDrawDown true从第一页重新加载，false加载下一页
     */
    public void getData(boolean isDrawDown) {
        this.isDrawDown = isDrawDown;
        if (isDrawDown) {
            indexPage = 1;
        } else {
            // The page is advanced before the request, so onDataPrepare and getIndexPage see the
            // page being fetched, for example 2 after the first page.
            indexPage++;
        }
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            if (!isDrawDown) {
                // Undoes the increment so the next pull-up requests the same page again.
                indexPage--;
            }
            // Ends the pull animation even though no request was made.
            pageHelper.refreshComplete();
            stopLoading();
            onNetNotAvailable();
            return;
        }
        // Only the first load shows the dialog. stopLoading clears the flag, so later loads rely
        // on the pull indicator.
        if (isFirstLoading()) {
            startLoading();
        }
        onDataPrepare(isDrawDown);
    }

    /**
     * 请求数据，isDrawDown为true时请求第一页
     */
    protected abstract void onDataPrepare(boolean isDrawDown);

    /**
     * 数据加载成功
     *
     * @param list       本页数据
     * @param total      数据总数
     * @param isDrawDown true替换原有数据，false追加
     */
    public void executeOnLoadDataSuccess(List list, int total, boolean isDrawDown) {
        stopLoading();
        // Stored before loadSuccess so the helper's getTotalCount callback sees the new total.
        totalCount = total;
        pageHelper.loadSuccess(list, isDrawDown);
    }

    /**
     * 结束本次加载(不改变数据)
     */
    public void executeOnLoadFinish() {
        stopLoading();
        pageHelper.loadFinish();
    }

    /**
     * 没有网络时调用
     */
    public void onNetNotAvailable() {
        ToastHelper.showToast(getActivity(), getString(R.string.module_no_net_connection));
        // The no-network layout only covers an empty list. With data on screen, only the toast
        // appears.
        if (getCount() == 0) {
            showNoNetConnectionView();
        }
    }

    /**
     * 每次加载结束后处理底部和空布局
     */
    protected void viewHandler() {
        pageHelper.defaultViewHandler();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        getData(true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // With no pages left, the pull-up ends without a request, and the footer and empty views
        // are updated directly.
        if (pageHelper.hasMore()) {
            getData(false);
        } else {
            pageHelper.refreshComplete();
            pageHelper.defaultViewHandler();
        }
    }

    public boolean isDrawDown() {
        return isDrawDown;
    }

    public List getModels() {
        return pageHelper.getModels();
    }

    public int getCount() {
        return pageHelper.getCount();
    }

    public int getTotalCount() {
        return totalCount;
    }

    public int getIndexPage() {
        return indexPage;
    }

    public void setIndexPage(int indexPage) {
        // The next getData(false) increments from this value, so setting 3 makes it request page
        // 4.
        this.indexPage = indexPage;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * 列表为空时是否仍显示列表头尾，而不显示空布局
     */
    public void setShowHeadViewOrFootView(boolean isShow) {
        pageHelper.setShowHeadViewOrFootView(isShow);
    }

    public android.widget.LinearLayout getFooterLl() {
        return pageHelper.getFooterLl();
    }

    /**
     * 用布局替换底部内容
     */
    public void setFooter(int layoutId) {
        pageHelper.setFooter(layoutId);
    }

    /**
     * 用view替换底部内容
     */
    public void setFooter(View view) {
        pageHelper.setFooter(view);
    }

    public void setFooterVisible(int visibility) {
        pageHelper.setFooterVisible(visibility);
    }

    public void setFooterText(String text) {
        pageHelper.setFooterText(text);
    }

    /**
     * 设置没有更多数据时底部显示的文字
     */
    public void setEndStr(String endStr) {
        pageHelper.setEndStr(endStr);
    }

    public void setFooterViewBgColor(int colorId) {
        pageHelper.setFooterViewBgColor(colorId);
    }
}
