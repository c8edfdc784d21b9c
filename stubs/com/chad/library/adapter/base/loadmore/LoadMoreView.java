// Stand-in for BaseRecyclerViewAdapterHelper (com.chad.library.adapter.base.loadmore.LoadMoreView):
// the load-more row at the end of a BaseQuickAdapter list. It shows "loading", "failed, tap to
// retry" or "no more" for the adapter's load-more state. By default it is one line of text built
// in code; a subclass may give its own layout and the ids of the three state views in it.
package com.chad.library.adapter.base.loadmore;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;

public class LoadMoreView {

    public static final int STATUS_DEFAULT = 1;
    public static final int STATUS_LOADING = 2;
    public static final int STATUS_FAIL = 3;
    public static final int STATUS_END = 4;

    private int loadMoreStatus = STATUS_DEFAULT;
    private boolean loadMoreEndGone = false;

    public void setLoadMoreStatus(int loadMoreStatus) {
        this.loadMoreStatus = loadMoreStatus;
    }

    public int getLoadMoreStatus() {
        return loadMoreStatus;
    }

    public final void setLoadMoreEndGone(boolean loadMoreEndGone) {
        this.loadMoreEndGone = loadMoreEndGone;
    }

    /**
     * When true the row disappears once there is no more data.
     */
    public final boolean isLoadEndGone() {
        return loadMoreEndGone;
    }

    /** Layout of the row; 0 uses the built-in text row. */
    public int getLayoutId() {
        // Unlike the library, where this is abstract and every subclass names a layout, 0 here
        // selects the built-in text row.
        return 0;
    }

    protected int getLoadingViewId() {
        return 0;
    }

    protected int getLoadFailViewId() {
        return 0;
    }

    protected int getLoadEndViewId() {
        return 0;
    }

    /**
     * The view that a tap retries after a failure.
     */
    public View getLoadFailView(BaseViewHolder holder) {
        return getLayoutId() == 0 ? holder.getConvertView() : holder.getView(getLoadFailViewId());
    }

    public View createView(Context context, ViewGroup parent) {
        if (getLayoutId() != 0) {
            return LayoutInflater.from(context).inflate(getLayoutId(), parent, false);
        }
        TextView textView = new TextView(context);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        textView.setGravity(Gravity.CENTER);
        textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return textView;
    }

    /**
     * Shows the state view for the current status.
     */
    public void convert(BaseViewHolder holder) {
        if (getLayoutId() == 0) {
            TextView textView = (TextView) holder.getConvertView();
            switch (loadMoreStatus) {
                case STATUS_FAIL:
                    textView.setText("加载失败，点击重试");
                    break;
                case STATUS_END:
                    textView.setText("没有更多了");
                    break;
                default:
                    textView.setText("正在加载…");
                    break;
            }
            return;
        }
        // STATUS_DEFAULT shows the loading view here; the library hides all three state views for
        // it.
        boolean loading = loadMoreStatus == STATUS_LOADING || loadMoreStatus == STATUS_DEFAULT;
        setVisible(holder, getLoadingViewId(), loading);
        setVisible(holder, getLoadFailViewId(), loadMoreStatus == STATUS_FAIL);
        setVisible(holder, getLoadEndViewId(), loadMoreStatus == STATUS_END);
    }

    private void setVisible(BaseViewHolder holder, int viewId, boolean visible) {
        if (viewId == 0) {
            return;
        }
        View view = holder.getView(viewId);
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
