/*
 * GridView that shows header and footer views as full-width rows by wrapping the adapter in
 * HeaderFooterAdapter. Each header or footer takes a whole row of cells: the first cell holds the
 * view inside a FullWidthLayout stretched to the grid's inner width, and the rest hold invisible
 * PlaceholderViews of the same height. A short last data row is padded with placeholders too.
 * Header, footer and column changes notify the wrapper, which recomputes every position from the
 * lists and column count on each call.
 */
package com.sylarix.module.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 可以添加头部和底部的GridView，头部和底部占满整行
 * 先添加头部再设置适配器，适配器会被包装一层
 */
public class HeadableGridView extends GridView {

    /**
     * Headers in display order; each view itself is moved into the grid when first displayed.
     */
    private final List<View> headerViews = new ArrayList<View>();
    private final List<View> footerViews = new ArrayList<View>();
    /**
     * Null until an adapter is set; header and footer changes before then only edit the lists.
     */
    private HeaderFooterAdapter wrapperAdapter;

    public HeadableGridView(Context context) {
        super(context);
    }

    public HeadableGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeadableGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void addHeaderView(View view) {
        headerViews.add(view);
        // Notifies the wrapper so counts and positions are recomputed with the new header.
        refreshWrapper();
    }

    public boolean removeHeaderView(View view) {
        boolean removed = headerViews.remove(view);
        if (removed) {
            refreshWrapper();
        }
        return removed;
    }

    public int getHeaderViewsCount() {
        return headerViews.size();
    }

    public void addFooterView(View view) {
        footerViews.add(view);
        refreshWrapper();
    }

    public boolean removeFooterView(View view) {
        boolean removed = footerViews.remove(view);
        if (removed) {
            refreshWrapper();
        }
        return removed;
    }

    public int getFooterViewsCount() {
        return footerViews.size();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Dropping the wrapper means later header or footer changes notify nothing.
        if (adapter == null) {
            wrapperAdapter = null;
            super.setAdapter(null);
            return;
        }
        // A new wrapper per adapter; it registers an observer on the given adapter to forward its
        // changes.
        wrapperAdapter = new HeaderFooterAdapter(adapter);
        super.setAdapter(wrapperAdapter);
    }

    @Override
    public void setNumColumns(int numColumns) {
        super.setNumColumns(numColumns);
        // Cell counts depend on the column count, so the wrapper is notified.
        refreshWrapper();
    }

    private void refreshWrapper() {
        if (wrapperAdapter != null) {
            wrapperAdapter.notifyDataSetChanged();
        }
    }

    private int getColumns() {
        // A count of 0 or less (such as AUTO_FIT) is treated as 1, so the divisions and modulos
        // below never divide by zero.
        int columns = getNumColumns();
        return columns > 0 ? columns : 1;
    }

    /**
     * 头部/底部外层，宽度撑满GridView
     */
    private class FullWidthLayout extends FrameLayout {

        FullWidthLayout(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // The grid's measured width inside its horizontal padding, e.g. 1080 with 24 px on
            // each side gives 1032.
            int width = HeadableGridView.this.getMeasuredWidth() - HeadableGridView.this.getPaddingLeft()
                    - HeadableGridView.this.getPaddingRight();
            // Before the grid is measured this is 0 or less, so the given spec is used unchanged.
            if (width > 0) {
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            }
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * 每个头部/底部占一整行(columns个位置)，第一个位置放头部，其余放同高的占位view；
     * 数据最后一行不足时补空位
     */
    private class HeaderFooterAdapter extends android.widget.BaseAdapter implements WrapperListAdapter {

        private static final int TYPE_HEADER_FOOTER = 0;
        private static final int TYPE_PLACEHOLDER = 1;
        /**
         * Wrapped adapter types are shifted up by this so they never collide with the placeholder
         * type 1.
         */
        private static final int TYPE_OFFSET = 2;

        private final ListAdapter adapter;
        /**
         * Set whenever a data row's first-column view is fetched; it is the height reference for
         * padding cells in that row.
         */
        private View rowStartView;

        HeaderFooterAdapter(ListAdapter adapter) {
            this.adapter = adapter;
            // Forwards the wrapped adapter's changes so the grid recomputes the padded cell count.
            adapter.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onInvalidated() {
                    notifyDataSetInvalidated();
                }
            });
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return adapter;
        }

        private int headerCells() {
            // E.g. 2 headers in 3 columns take 6 cells.
            return headerViews.size() * getColumns();
        }

        private int dataCells() {
            int count = adapter.getCount();
            int columns = getColumns();
            int remainder = count % columns;
            // Rounds the data count up to whole rows: 7 items in 3 columns give 9 cells, 6 give 6,
            // and 0 give 0.
            return remainder == 0 ? count : count + columns - remainder;
        }

        @Override
        public int getCount() {
            // E.g. 1 header, 7 items and 1 footer in 3 columns: 3 + 9 + 3 = 15 cells.
            return headerCells() + dataCells() + footerViews.size() * getColumns();
        }

        @Override
        public boolean areAllItemsEnabled() {
            // Header, footer and padding cells are disabled, as isEnabled shows.
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            int index = position - headerCells();
            // Only real data cells can be enabled; padding, header and footer cells never are.
            return index >= 0 && index < adapter.getCount() && adapter.isEnabled(index);
        }

        @Override
        public Object getItem(int position) {
            int index = position - headerCells();
            if (index >= 0 && index < adapter.getCount()) {
                return adapter.getItem(index);
            }
            // Null for header, footer and padding cells.
            return null;
        }

        @Override
        public long getItemId(int position) {
            int index = position - headerCells();
            if (index >= 0 && index < adapter.getCount()) {
                return adapter.getItemId(index);
            }
            return -1;
        }

        @Override
        public boolean hasStableIds() {
            return adapter.hasStableIds();
        }

        @Override
        public int getViewTypeCount() {
            // Wrapped types move up by TYPE_OFFSET, so two more type slots are needed: n wrapped
            // types become 2..n+1.
            return adapter.getViewTypeCount() + TYPE_OFFSET;
        }

        @Override
        public int getItemViewType(int position) {
            int index = position - headerCells();
            // Header or footer cell. Each row's first cell is IGNORE_ITEM_VIEW_TYPE, so its
            // container is never recycled to another position; the other cells are placeholders.
            // E.g. 3 columns, 1 header, 7 items: positions 3..9 are data, 10 and 11 padding, 12
            // the footer container, 13 and 14 placeholders.
            if (index < 0 || index >= dataCells()) {
                return (index < 0 ? position : index - dataCells()) % getColumns() == 0
                        ? IGNORE_ITEM_VIEW_TYPE : TYPE_PLACEHOLDER;
            }
            // Padding cell in the last data row.
            if (index >= adapter.getCount()) {
                return TYPE_PLACEHOLDER;
            }
            int type = adapter.getItemViewType(index);
            // A wrapped IGNORE type passes through unshifted so it keeps its no-recycle meaning.
            return type == IGNORE_ITEM_VIEW_TYPE ? type : type + TYPE_OFFSET;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int columns = getColumns();
            int headerCells = headerCells();
            int index = position - headerCells;
            if (index >= 0 && index < adapter.getCount()) {
                View view = adapter.getView(index, convertView, parent);
                // A data row's first column becomes the height reference for any padding cells in
                // that row.
                if (index % columns == 0) {
                    rowStartView = view;
                }
                return view;
            }
            View fixedView;
            int cell;
            if (index < 0) {
                // Header = position / columns: with 3 columns, position 4 is header 1, column 1.
                fixedView = headerViews.get(position / columns);
                cell = position % columns;
            } else if (index < dataCells()) {
                // 最后一行补的空位，与该行第一个数据同高
                return placeholder(convertView, parent, rowStartView);
            } else {
                int footerIndex = index - dataCells();
                // Same mapping, counted from the start of the footer block.
                fixedView = footerViews.get(footerIndex / columns);
                cell = footerIndex % columns;
            }
            if (cell != 0) {
                // Other cells of a header or footer row are invisible views matching its height.
                return placeholder(convertView, parent, fixedView);
            }
            ViewGroup oldParent = (ViewGroup) fixedView.getParent();
            // 头部已有外层时复用它：测量时多取的一次不能把头部从已摆放的外层里拿走
            if (oldParent instanceof FullWidthLayout) {
                return oldParent;
            }
            // First display: the view is moved out of any other parent into a new full-width
            // container.
            FullWidthLayout container = new FullWidthLayout(getContext());
            if (oldParent != null) {
                oldParent.removeView(fixedView);
            }
            container.addView(fixedView);
            return container;
        }

        /**
         * 占位view，高度与参照view相同
         */
        private View placeholder(View convertView, ViewGroup parent, final View reference) {
            // Reuses a recycled placeholder; a convertView of any other class is ignored.
            View view = convertView instanceof PlaceholderView ? convertView : new PlaceholderView(parent.getContext());
            ((PlaceholderView) view).reference = reference;
            // Invisible but still measured and laid out, so it keeps the row's height.
            view.setVisibility(View.INVISIBLE);
            return view;
        }
    }

    /**
     * Takes the full width it is offered and its reference's height.
     */
    private static class PlaceholderView extends View {

        View reference;

        PlaceholderView(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Uses the reference's last measured height; with no reference, or one not yet
            // measured, the height is 0.
            int height = reference == null ? 0 : reference.getMeasuredHeight();
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
        }
    }
}
