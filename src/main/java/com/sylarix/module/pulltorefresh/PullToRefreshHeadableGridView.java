/*
 * Puts HeadableGridView into the AdapterView pull-to-refresh base, which decides top and bottom
 * readiness from its first and last visible children.
 */
package com.sylarix.module.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;

import com.sylarix.module.widget.HeadableGridView;

/**
 * 下拉刷新的可加头部GridView
 */
public class PullToRefreshHeadableGridView extends PullToRefreshAdapterViewBase<HeadableGridView> {

    public PullToRefreshHeadableGridView(Context context) {
        super(context);
    }

    public PullToRefreshHeadableGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected HeadableGridView createRefreshableView(Context context, AttributeSet attrs) {
        // Passes the XML attrs through so that grid attributes declared on this widget configure
        // the inner grid.
        return new HeadableGridView(context, attrs);
    }
}
