/*
 * Positions fall into three ranges: headers at [0, h), inner items at [h, h+n) and footers after
 * that. getItemViewType, onCreateViewHolder, onBindViewHolder and the span lookup all translate
 * positions through these same offsets. Headers and footers get their own view types above fixed
 * bases and are served by FixedViewHolder, which binding skips. Everything else is delegated to
 * the inner adapter with the header count subtracted. The two view lists are state read on every
 * call, so adding a view triggers a full refresh.
 */
package app.zalletix.a15509.view.productList;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 给 RecyclerView.Adapter 包一层头部和尾部。
 * 头部在内层条目之前，尾部在之后；内层数据变化时调用方同时通知内层和本包装。
 */
public class WrapAdapter<T extends RecyclerView.Adapter> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // 头尾的 viewType 从这里起算，避开内层 adapter 的类型
    private static final int TYPE_HEADER_BASE = 100000;
    /**
     * Header types run from 100000 upward. Inner adapter types must stay below 100000, or
     * onCreateViewHolder may take them for a header or footer.
     */
    private static final int TYPE_FOOTER_BASE = 200000;

    private final T innerAdapter;
    private final List<View> headerViews = new ArrayList<>();
    private final List<View> footerViews = new ArrayList<>();

    public WrapAdapter(T innerAdapter) {
        this.innerAdapter = innerAdapter;
    }

    public T getInnerAdapter() {
        return innerAdapter;
    }

    public void addHeaderView(View view) {
        // Null and an already added view are ignored, so one View never fills two header slots.
        if (view == null || headerViews.contains(view)) {
            return;
        }
        headerViews.add(view);
        // A full refresh is needed because adding a header shifts every inner and footer position
        // by one.
        notifyDataSetChanged();
    }

    public void addFooterView(View view) {
        if (view == null || footerViews.contains(view)) {
            return;
        }
        footerViews.add(view);
        notifyDataSetChanged();
    }

    public int getHeaderCount() {
        return headerViews.size();
    }

    public int getFooterCount() {
        return footerViews.size();
    }

    public boolean isHeaderOrFooter(int position) {
        // Example with 2 headers and 5 inner items: positions 0–1 and 7 onward return true, and
        // 2–6 return false.
        return position < headerViews.size() || position >= headerViews.size() + innerAdapter.getItemCount();
    }

    // 网格布局时头尾占满一整行
    public void adjustSpanSize(RecyclerView recyclerView) {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = (GridLayoutManager) manager;
            final GridLayoutManager.SpanSizeLookup innerLookup = gridManager.getSpanSizeLookup();
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // A header or footer returns the full span count, so it takes a whole row.
                    if (isHeaderOrFooter(position)) {
                        return gridManager.getSpanCount();
                    }
                    // The inner lookup is asked with the inner position. Without an inner lookup,
                    // each item takes one span.
                    return innerLookup == null ? 1 : innerLookup.getSpanSize(position - headerViews.size());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return headerViews.size() + innerAdapter.getItemCount() + footerViews.size();
    }

    @Override
    public int getItemViewType(int position) {
        int headerCount = headerViews.size();
        if (position < headerCount) {
            // Each header gets its own type (base plus index), so RecyclerView never reuses one
            // header's holder for another header.
            return TYPE_HEADER_BASE + position;
        }
        int innerCount = innerAdapter.getItemCount();
        if (position < headerCount + innerCount) {
            return innerAdapter.getItemViewType(position - headerCount);
        }
        // Example with 2 headers and 5 items: position 8 gives 200000 + 8 − 2 − 5 = 200001, the
        // second footer.
        return TYPE_FOOTER_BASE + position - headerCount - innerCount;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The footer range is checked first. The header check is also capped below the footer
        // base, so footer types are never read as headers. Types that match no stored index fall
        // through to the inner adapter.
        if (viewType >= TYPE_FOOTER_BASE && viewType - TYPE_FOOTER_BASE < footerViews.size()) {
            return new FixedViewHolder(detach(footerViews.get(viewType - TYPE_FOOTER_BASE)));
        }
        if (viewType >= TYPE_HEADER_BASE && viewType < TYPE_FOOTER_BASE && viewType - TYPE_HEADER_BASE < headerViews.size()) {
            return new FixedViewHolder(detach(headerViews.get(viewType - TYPE_HEADER_BASE)));
        }
        return innerAdapter.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FixedViewHolder) {
            // A fixed header or footer view is shown as it is, with nothing to bind.
            return;
        }
        // The inner adapter sees its own 0-based position. The unchecked call exists because T's
        // adapter type is raw.
        innerAdapter.onBindViewHolder(holder, position - headerViews.size());
    }

    // 头尾 view 只能有一个父容器，复用前先取下
    private static View detach(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        // A view without layout params is given full width and content height, as RecyclerView
        // needs its own LayoutParams type.
        if (view.getLayoutParams() == null) {
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return view;
    }

    private static class FixedViewHolder extends RecyclerView.ViewHolder {
        FixedViewHolder(View itemView) {
            super(itemView);
        }
    }
}
