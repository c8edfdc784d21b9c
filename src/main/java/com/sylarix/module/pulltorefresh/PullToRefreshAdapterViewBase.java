/*
 * Adapts PullToRefreshBase to AbsListView subclasses. A pull from the top may start when the first
 * item's top is not above the top padding, and a pull from the bottom when the last item ends
 * within the bottom padding. A missing or empty adapter counts as ready for both ends. The control
 * takes the list's scroll listener and forwards each event to one optional outside listener, and
 * it layers an empty view over the list inside the wrapper frame.
 */
package com.sylarix.module.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;

/**
 * AbsListView(ListView、GridView、StaggeredGridView...)的下拉刷新基类
 * 第一项完全可见时可下拉，最后一项完全可见时可上拉
 */
public abstract class PullToRefreshAdapterViewBase<T extends AbsListView> extends PullToRefreshBase<T>
        implements AbsListView.OnScrollListener {

    private AbsListView.OnScrollListener mOnScrollListener;
    private View mEmptyView;

    public PullToRefreshAdapterViewBase(Context context) {
        super(context);
        // Takes the list's only scroll-listener slot. Callers get scroll events through this
        // class's setOnScrollListener, and the events are forwarded from onScroll and
        // onScrollStateChanged.
        getRefreshableView().setOnScrollListener(this);
    }

    public PullToRefreshAdapterViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        getRefreshableView().setOnScrollListener(this);
    }

    public PullToRefreshAdapterViewBase(Context context, Mode mode) {
        super(context, mode);
        getRefreshableView().setOnScrollListener(this);
    }

    public PullToRefreshAdapterViewBase(Context context, Mode mode, AnimationStyle animStyle) {
        super(context, mode, animStyle);
        getRefreshableView().setOnScrollListener(this);
    }

    /**
     * 列表的滚动监听(控件自己占用了列表的监听，这里转发)
     */
    public final void setOnScrollListener(AbsListView.OnScrollListener listener) {
        mOnScrollListener = listener;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        getRefreshableView().setOnItemClickListener(listener);
    }

    /**
     * 列表没有数据时显示的view，放在列表的位置上
     */
    public final void setEmptyView(View newEmptyView) {
        // Removes any previous empty view and detaches the new one from its old parent, so that
        // addView does not throw. The new view is then stacked on top of the list in the wrapper.
        // Passing null removes the old view and clears the list's empty view.
        FrameLayout wrapper = getRefreshableViewWrapper();
        if (mEmptyView != null) {
            wrapper.removeView(mEmptyView);
        }
        if (newEmptyView != null) {
            ViewParent parent = newEmptyView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(newEmptyView);
            }
            wrapper.addView(newEmptyView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        getRefreshableView().setEmptyView(newEmptyView);
        mEmptyView = newEmptyView;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (mOnScrollListener != null) {
            mOnScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (mOnScrollListener != null) {
            mOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    @Override
    protected boolean isReadyForPullStart() {
        T view = getRefreshableView();
        ListAdapter adapter = view.getAdapter();
        // With no adapter, no items or no laid-out children, nothing can scroll, so a pull from
        // this end is allowed.
        if (adapter == null || adapter.isEmpty() || view.getChildCount() == 0) {
            return true;
        }
        if (view.getFirstVisiblePosition() == 0) {
            View first = view.getChildAt(0);
            // Position 0 may be on screen yet partly scrolled above the padding; a top of -10 with
            // padding 0 blocks the pull.
            return first != null && first.getTop() >= view.getPaddingTop();
        }
        return false;
    }

    @Override
    protected boolean isReadyForPullEnd() {
        T view = getRefreshableView();
        ListAdapter adapter = view.getAdapter();
        if (adapter == null || adapter.isEmpty() || view.getChildCount() == 0) {
            return true;
        }
        // getChildAt uses on-screen indexes, so the last child is the last visible row. With 20
        // items, the last visible position must reach 19 and that row's bottom must not pass the
        // height minus the bottom padding.
        int lastItemPosition = view.getCount() - 1;
        int lastVisiblePosition = view.getLastVisiblePosition();
        if (lastVisiblePosition >= lastItemPosition) {
            View last = view.getChildAt(view.getChildCount() - 1);
            return last != null && last.getBottom() <= view.getHeight() - view.getPaddingBottom();
        }
        return false;
    }
}
