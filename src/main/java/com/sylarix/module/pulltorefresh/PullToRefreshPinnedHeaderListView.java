/*
 * Wraps PinnedHeaderListView in the AdapterView pull-to-refresh base. Only the two attribute
 * constructors exist, so the mode comes from XML ptrMode, setMode or the listener default.
 */
package com.sylarix.module.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;

import com.sylarix.module.pinnedheaderlistview.PinnedHeaderListView;

/**
 * 下拉刷新的分组头部悬停ListView
 */
public class PullToRefreshPinnedHeaderListView extends PullToRefreshAdapterViewBase<PinnedHeaderListView> {

    public PullToRefreshPinnedHeaderListView(Context context) {
        super(context);
    }

    public PullToRefreshPinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected PinnedHeaderListView createRefreshableView(Context context, AttributeSet attrs) {
        // Built from the widget's own attrs.
        return new PinnedHeaderListView(context, attrs);
    }
}
