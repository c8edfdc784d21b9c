/*
 * Holds the list logic shared by the activity and fragment base classes. It wraps a
 * pull-to-refresh view and builds a "no more data" footer in the constructor, attaching it to the
 * inner list when that list is one of three supported types. Subclasses supply the adapter, the
 * total row count and the post-load handler. loadSuccess puts a page into the adapter, then
 * loadFinish closes the refresh indicator and calls onViewHandler, which may use
 * defaultViewHandler to choose between the empty view and the footer.
 */
package com.sylarix.module.base;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.etsy.android.grid.ExtendableListView;
import com.sylarix.module.R;
import com.sylarix.module.pulltorefresh.PullToRefreshAdapterViewBase;
import com.sylarix.module.util.SharedPrefs;
import com.sylarix.module.widget.HeadableGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * BaseAbsActivity和BaseAbsFragment共用的列表逻辑：
 * 总数、适配器数据、底部(没有更多数据)和空布局
 */
abstract class ListPageHelper {

    private final Context context;
    /**
     * Null when the view passed in is not a PullToRefreshAdapterViewBase; the methods here that
     * use it check for null first.
     */
    private final PullToRefreshAdapterViewBase pullToRefreshView;
    private final View emptyView;
    /**
     * When true, an empty list shows the footer instead of the empty view (see
     * defaultViewHandler).
     */
    private boolean showHeadViewOrFootView = false;

    private LinearLayout footerLl;
    private TextView footerTv;

    ListPageHelper(Context context, View pullToRefreshView, View emptyView) {
        this.context = context;
        this.pullToRefreshView = pullToRefreshView instanceof PullToRefreshAdapterViewBase
                ? (PullToRefreshAdapterViewBase) pullToRefreshView : null;
        this.emptyView = emptyView;
        if (emptyView != null) {
            // Stays hidden until defaultViewHandler finds the adapter empty.
            emptyView.setVisibility(View.GONE);
        }
        // Runs after the fields are set, because initFooter needs the context and reads the
        // refreshable view.
        initFooter();
    }

    /**
     * 当前适配器
     */
    abstract U1CityAdapter getAdapter();

    /**
     * 数据总数
     */
    abstract int getTotalCount();

    /**
     * 加载结束后处理底部和空布局
     */
    abstract void onViewHandler();

    PullToRefreshAdapterViewBase getPullToRefreshView() {
        return pullToRefreshView;
    }

    private AbsListView getListView() {
        if (pullToRefreshView == null) {
            return null;
        }
        Object view = pullToRefreshView.getRefreshableView();
        // Null for refreshable views that are not AbsListView, so footer attachment and setAdapter
        // then do nothing.
        return view instanceof AbsListView ? (AbsListView) view : null;
    }

    private void initFooter() {
        footerLl = new LinearLayout(context);
        footerLl.setOrientation(LinearLayout.VERTICAL);
        footerLl.setGravity(Gravity.CENTER);
        footerLl.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // footerLl is passed only to supply layout params (attach false); the view is added
        // explicitly below.
        footerTv = (TextView) LayoutInflater.from(context).inflate(R.layout.module_list_footer, footerLl, false);
        footerTv.setText(R.string.module_no_more_data);
        footerLl.addView(footerTv);
        // BaseApplication.setFooterBgColor保存的底部背景色
        if (SharedPrefs.contains(context, BaseApplication.FOOTER_BG_COLOR)) {
            // Applied only when a color was saved; otherwise the default background stays.
            footerLl.setBackgroundColor(SharedPrefs.getInt(context, BaseApplication.FOOTER_BG_COLOR, 0));
        }
        // Starts hidden; defaultViewHandler or setFooterVisible shows it.
        footerLl.setVisibility(View.GONE);

        AbsListView listView = getListView();
        // ListView and ExtendableListView get the footer as non-selectable, a HeadableGridView
        // takes it through its one-argument call, and any other list type gets no footer.
        if (listView instanceof ListView) {
            ((ListView) listView).addFooterView(footerLl, null, false);
        } else if (listView instanceof HeadableGridView) {
            ((HeadableGridView) listView).addFooterView(footerLl);
        } else if (listView instanceof ExtendableListView) {
            ((ExtendableListView) listView).addFooterView(footerLl, null, false);
        }
    }

    void setAdapter(U1CityAdapter adapter) {
        AbsListView listView = getListView();
        if (listView != null) {
            listView.setAdapter((ListAdapter) adapter);
        }
    }

    @SuppressWarnings("unchecked")
    void loadSuccess(List list, boolean isDrawDown) {
        U1CityAdapter adapter = getAdapter();
        if (adapter != null) {
            if (isDrawDown) {
                // A pull-down load replaces the existing rows; any other load appends to them.
                adapter.clear();
            }
            adapter.addData(list);
        }
        // Runs even without an adapter, so the refresh indicator still closes.
        loadFinish();
    }

    void loadFinish() {
        refreshComplete();
        onViewHandler();
    }

    void refreshComplete() {
        if (pullToRefreshView != null) {
            // Posted rather than called directly, so onRefreshComplete runs on the UI thread after
            // the current message, even when this is called from another thread.
            pullToRefreshView.post(new Runnable() {
                @Override
                public void run() {
                    pullToRefreshView.onRefreshComplete();
                }
            });
        }
    }

    /**
     * 默认处理：没有数据显示空布局，还有更多数据隐藏底部，全部加载完显示没有更多数据
     */
    void defaultViewHandler() {
        // Example: count 0 with the flag false shows the empty view and hides the footer; count 0
        // with the flag true hides the empty view and shows the footer.
        int count = getCount();
        if (emptyView != null) {
            emptyView.setVisibility(count == 0 && !showHeadViewOrFootView ? View.VISIBLE : View.GONE);
        }
        if (count == 0) {
            footerLl.setVisibility(showHeadViewOrFootView ? View.VISIBLE : View.GONE);
        } else if (hasMore()) {
            footerLl.setVisibility(View.GONE);
        } else {
            footerLl.setVisibility(View.VISIBLE);
        }
    }

    boolean hasMore() {
        // Compares the rows held by the adapter with the subclass total; a total of 0 gives false,
        // so a non-empty list then shows the footer.
        return getModels().size() < getTotalCount();
    }

    List getModels() {
        // A new empty list is returned when no adapter is set, so size() is 0.
        return getAdapter() == null ? new ArrayList() : getAdapter().getModels();
    }

    int getCount() {
        return getAdapter() == null ? 0 : getAdapter().getCount();
    }

    void setShowHeadViewOrFootView(boolean show) {
        this.showHeadViewOrFootView = show;
    }

    LinearLayout getFooterLl() {
        return footerLl;
    }

    void setFooter(int layoutId) {
        setFooter(LayoutInflater.from(context).inflate(layoutId, footerLl, false));
    }

    void setFooter(View view) {
        // Removes everything in the container, including the default text view.
        footerLl.removeAllViews();
        if (view != null) {
            footerLl.addView(view);
        }
    }

    void setFooterVisible(int visibility) {
        footerLl.setVisibility(visibility);
    }

    void setFooterText(String text) {
        footerTv.setText(text);
        // After setFooter has swapped in another view, footerTv is detached; this puts it back in
        // place of that view.
        if (footerTv.getParent() == null) {
            setFooter(footerTv);
        }
    }

    void setEndStr(String endStr) {
        setFooterText(endStr);
    }

    void setFooterViewBgColor(int colorId) {
        // Takes a color resource id, whereas the saved preference in initFooter is applied as a
        // raw color value.
        footerLl.setBackgroundColor(context.getResources().getColor(colorId));
    }
}
