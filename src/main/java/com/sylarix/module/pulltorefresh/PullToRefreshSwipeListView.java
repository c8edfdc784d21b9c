/*
 * Plugs a SwipeMenuListView into the PullToRefreshAdapterViewBase parent as its refreshable view,
 * so a list whose rows slide open menus also gets the parent's pull behavior.
 */
package com.sylarix.module.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;

import com.sylarix.module.swipemenulistview.SwipeMenuListView;

/**
 * 下拉刷新的侧滑菜单ListView
 */
public class PullToRefreshSwipeListView extends PullToRefreshAdapterViewBase<SwipeMenuListView> {

    public PullToRefreshSwipeListView(Context context) {
        super(context);
    }

    public PullToRefreshSwipeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected SwipeMenuListView createRefreshableView(Context context, AttributeSet attrs) {
        // Passes attrs through, so XML attributes set on this view also reach the inner ListView.
        return new SwipeMenuListView(context, attrs);
    }
}
