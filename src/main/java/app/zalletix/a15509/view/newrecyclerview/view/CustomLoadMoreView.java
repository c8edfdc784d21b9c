/*
 * Supplies the footer layout and the ids of its loading, load-failed and load-end views, which the
 * BaseRecyclerViewAdapterHelper load-more footer switches between. Each id must exist inside
 * view_load_more.
 */
package app.zalletix.a15509.view.newrecyclerview.view;

import app.zalletix.a15509.R;

import com.chad.library.adapter.base.loadmore.LoadMoreView;

/**
 * 首页和发现页列表底部的加载更多：正在加载、加载失败(点击重试)、没有更多三种状态
 */
public class CustomLoadMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.view_load_more;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }
}
