/*
 * ListView that keeps the header of the current section drawn at the top, for adapters that are
 * SectionedBaseAdapter. It installs itself as its own scroll listener and forwards events to the
 * listener callers set. Each onScroll finds the section of the first visible row, gets its header
 * view, measures and lays it out outside the view tree, and works out how far the next visible
 * header pushes it up. dispatchDraw then paints that header over the rows at the computed offset.
 */
package com.sylarix.module.pinnedheaderlistview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 分组头部悬停的ListView，配合SectionedBaseAdapter使用：
 * 当前第一组的组头固定画在列表顶部，下一组的组头滚上来时把它顶出去
 */
public class PinnedHeaderListView extends ListView implements AbsListView.OnScrollListener {

    /**
     * The caller's listener; the real scroll listener of the view remains this object.
     */
    private OnScrollListener mOnScrollListener;
    private SectionedBaseAdapter mAdapter;
    /**
     * Passed back as convertView to getSectionHeaderView on every scroll, so one header view is
     * reused across sections.
     */
    private View mCurrentHeader;
    /**
     * Zero or negative: how many pixels above the top padding the pinned header is drawn.
     */
    private float mHeaderOffset;

    public PinnedHeaderListView(Context context) {
        super(context);
        // Calls super because this class's setOnScrollListener only stores a caller's listener.
        super.setOnScrollListener(this);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnScrollListener(this);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        super.setOnScrollListener(this);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Non-sectioned adapters give null here; getSectionedAdapter then tries unwrapping a
        // HeaderViewListAdapter.
        mAdapter = adapter instanceof SectionedBaseAdapter ? (SectionedBaseAdapter) adapter : null;
        // Dropped so a header view from the old adapter is not handed to the new one as
        // convertView.
        mCurrentHeader = null;
        super.setAdapter(adapter);
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        // Leaves the internal listener in place; l is reached through onScroll and
        // onScrollStateChanged.
        mOnScrollListener = l;
    }

    private SectionedBaseAdapter getSectionedAdapter() {
        if (mAdapter != null) {
            return mAdapter;
        }
        ListAdapter adapter = getAdapter();
        if (adapter instanceof HeaderViewListAdapter) {
            // ListView wraps its adapter in a HeaderViewListAdapter when header or footer views
            // are present.
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        return adapter instanceof SectionedBaseAdapter ? (SectionedBaseAdapter) adapter : null;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (mOnScrollListener != null) {
            mOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        updatePinnedHeader(firstVisibleItem, visibleItemCount);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (mOnScrollListener != null) {
            mOnScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    private void updatePinnedHeader(int firstVisibleItem, int visibleItemCount) {
        SectionedBaseAdapter adapter = getSectionedAdapter();
        // Subtracts list header views to get an adapter position; e.g. with one header view,
        // firstVisibleItem 1 is adapter position 0.
        int position = firstVisibleItem - getHeaderViewsCount();
        // In each of these cases the pinned header is cleared, so dispatchDraw draws nothing.
        if (adapter == null || visibleItemCount == 0 || position < 0 || position >= adapter.getCount()) {
            mCurrentHeader = null;
            mHeaderOffset = 0;
            invalidate();
            return;
        }
        int section = adapter.getSectionForPosition(position);
        mCurrentHeader = adapter.getSectionHeaderView(section, mCurrentHeader, this);
        ensurePinnedHeaderLayout(mCurrentHeader);

        // 下一组的组头进入顶部区域时，把悬停的组头往上推
        mHeaderOffset = 0;
        int headerHeight = mCurrentHeader.getMeasuredHeight();
        // Starts at 1 because child 0 is the row whose section is pinned; child i holds adapter
        // position position + i.
        for (int i = 1; i < visibleItemCount; i++) {
            int flatPosition = position + i;
            if (flatPosition >= adapter.getCount()) {
                break;
            }
            if (adapter.isSectionHeader(flatPosition)) {
                View next = getChildAt(i);
                if (next != null && next.getTop() < headerHeight) {
                    // Example: header height 40 and the next header's top at 25 gives an offset of
                    // -15, drawing the pinned header 15 pixels higher.
                    mHeaderOffset = next.getTop() - headerHeight;
                }
                // Only the first header below the top can push the pinned one.
                break;
            }
        }
        invalidate();
    }

    private void ensurePinnedHeaderLayout(View header) {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        // Width is the list width inside its left and right padding; max keeps it from going
        // negative before the first layout.
        int widthSpec = MeasureSpec.makeMeasureSpec(Math.max(width, 0), MeasureSpec.EXACTLY);
        int heightSpec;
        ViewGroup.LayoutParams lp = header.getLayoutParams();
        if (lp == null) {
            // 没有父布局时inflate出来的组头没有布局参数
            lp = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            header.setLayoutParams(lp);
        }
        // A positive layout height is used exactly; wrap_content and match_parent, which are
        // negative constants, measure with no limit.
        if (lp.height > 0) {
            heightSpec = MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY);
        } else {
            heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        header.measure(widthSpec, heightSpec);
        // Laid out at the origin because the header is never added as a child; dispatchDraw moves
        // the canvas instead.
        header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Rows are drawn first so the header paints over them.
        super.dispatchDraw(canvas);
        if (mCurrentHeader == null || getSectionedAdapter() == null) {
            return;
        }
        int saveCount = canvas.save();
        canvas.translate(getPaddingLeft(), mHeaderOffset + getPaddingTop());
        // Clipping keeps the header from painting outside its own measured bounds.
        canvas.clipRect(0, 0, mCurrentHeader.getWidth(), mCurrentHeader.getMeasuredHeight());
        mCurrentHeader.draw(canvas);
        canvas.restoreToCount(saveCount);
    }
}
