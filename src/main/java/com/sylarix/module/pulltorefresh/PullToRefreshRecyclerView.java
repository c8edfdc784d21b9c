/*
 * Connects a RecyclerView to PullToRefreshBase with readiness checks of its own. The top is ready
 * when there is no child, or when the first child is adapter position 0 with its top at or below
 * the top padding. The bottom is ready when the list cannot scroll further down.
 */
package com.sylarix.module.pulltorefresh;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * 下拉刷新RecyclerView，第0项顶在列表顶部时可下拉，不能再向下滚动时可上拉
 */
public class PullToRefreshRecyclerView extends PullToRefreshBase<RecyclerView> {

    public PullToRefreshRecyclerView(Context context) {
        super(context);
    }

    public PullToRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshRecyclerView(Context context, Mode mode) {
        super(context, mode);
    }

    public PullToRefreshRecyclerView(Context context, Mode mode, AnimationStyle animStyle) {
        super(context, mode, animStyle);
    }

    @Override
    protected RecyclerView createRefreshableView(Context context, AttributeSet attrs) {
        return new RecyclerView(context, attrs);
    }

    @Override
    protected boolean isReadyForPullStart() {
        // 首行可能是高度为0的头部，故看第一个子项是否为第0项且顶在列表顶部
        RecyclerView list = getRefreshableView();
        View first = list.getChildAt(0);
        // && binds tighter than ||, so an empty list is ready and otherwise both conditions must
        // hold; a first child with top -5 under padding 0 blocks the pull.
        return first == null || list.getChildAdapterPosition(first) == 0 && first.getTop() >= list.getPaddingTop();
    }

    @Override
    protected boolean isReadyForPullEnd() {
        // Also true when all the content fits, so a short list can always be pulled up.
        return !getRefreshableView().canScrollVertically(1);
    }
}
