/*
 * Hosts Etsy's StaggeredGridView in the AdapterView pull-to-refresh base, which reads its first
 * and last visible children to decide when a pull may start.
 */
package com.sylarix.module.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;

import com.etsy.android.grid.StaggeredGridView;

/**
 * 下拉刷新瀑布流(Etsy StaggeredGridView)
 */
public class PullToRefreshStaggeredGridView extends PullToRefreshAdapterViewBase<StaggeredGridView> {

    public PullToRefreshStaggeredGridView(Context context) {
        super(context);
    }

    public PullToRefreshStaggeredGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected StaggeredGridView createRefreshableView(Context context, AttributeSet attrs) {
        // The attrs pass through, so grid settings made in XML apply to the inner view.
        return new StaggeredGridView(context, attrs);
    }
}
