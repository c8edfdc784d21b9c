/*
 * Paints a divider drawable under and to the right of each visible child, and reserves room for it
 * through getItemOffsets in grid-style RecyclerViews. onDraw draws a horizontal strip below each
 * child and then a vertical strip at its right edge. getItemOffsets reads the span count from the
 * layout manager and uses isLastColum to drop the right gap on last-column items. An optional
 * header at position 0 and the final item get no offset, and hasHeadView shifts the last-column
 * test by one position.
 */
package app.zalletix.a15509.view.productList;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.sylarix.module.request.LogUtil;

public class GoodsRcyDevideDecoration extends RecyclerView.ItemDecoration{


    private Drawable mDivider;
    /**
     * When true, position 0 is a header: it gets no offset, and the positions used in column tests
     * are shifted by one.
     */
    private boolean hasHeadView = false;

    public GoodsRcyDevideDecoration(Context context, int itemDecorationResId, boolean hasHeadView) {

        // Loaded once, and its intrinsic width and height set the size of every gap and strip.
        mDivider = context.getResources().getDrawable(itemDecorationResId);
        this.hasHeadView = hasHeadView;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Diagnostic logging only; it does not affect drawing.
        LogUtil.debug("decoration","------------childCount = "+ parent.getChildCount() + "  --------------------");
        for(int i = 0;i<parent.getChildCount();i++){
            LogUtil.debug("decoration","------------ChildrenView = "+ parent.getChildAt(i) + "  --------------------");
        }
        drawHorizontal(c, parent);
        drawVertical(c, parent);

    }

    private int getSpanCount(RecyclerView parent) {
        // Stays -1 for non-grid managers. isLastColum only uses it for grid managers, so the
        // modulo never sees -1.
        int spanCount = -1;
        // 列数
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {

            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            spanCount = ((StaggeredGridLayoutManager) layoutManager)
                    .getSpanCount();
        }
        return spanCount;
    }

    public void drawHorizontal(Canvas c, RecyclerView parent) {
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                    .getLayoutParams();
            // The strip is extended by the divider width so it also covers the corner under the
            // vertical strip, e.g. child right 300 with width 2 ends at 302.
            final int left = child.getLeft() - params.leftMargin;
            final int right = child.getRight() + params.rightMargin
                    + mDivider.getIntrinsicWidth();
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + mDivider.getIntrinsicHeight();
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
    }

    public void drawVertical(Canvas c, RecyclerView parent) {
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                    .getLayoutParams();
            // The vertical strip spans the child's height plus margins and starts at the child's
            // right edge.
            final int top = child.getTop() - params.topMargin;
            final int bottom = child.getBottom() + params.bottomMargin;
            final int left = child.getRight() + params.rightMargin;
            final int right = left + mDivider.getIntrinsicWidth();

            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
    }

    /**
     * 判断是否是最后一列
     */
    private boolean isLastColum(RecyclerView parent, int pos, int spanCount,
                                int childCount) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            // With a header, a two-column grid has its last column at positions 2, 4, …. Without
            // one, the last column is at 1, 3, ….
            if(hasHeadView){
                if (pos % spanCount == 0) // 有头部时位置后移一位，如果是最后一列，则不需要绘制右边
                    return true;
            }else{
                if ((pos + 1) % spanCount == 0) // 如果是最后一列，则不需要绘制右边
                    return true;
            }

        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int orientation = ((StaggeredGridLayoutManager) layoutManager)
                    .getOrientation();
            if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                if ((pos + 1) % spanCount == 0) // 如果是最后一列，则不需要绘制右边
                    return true;
            } else {
                // Rounds the count down to a multiple of spanCount. For example, 7 items with 3
                // spans gives 6, so position 6 is treated as last.
                childCount = childCount - childCount % spanCount;
                if (pos >= childCount)// 如果是最后一列，则不需要绘制右边
                    return true;
            }
        }
        return false;
    }

    /**
     * 判断是否是最后一行
     */
    private boolean isLastRaw(RecyclerView parent, int pos, int spanCount,
                              int childCount) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            // Example: 7 items with 2 spans rounds to 6, so only position 6 counts as the last
            // row.
            childCount = childCount - childCount % spanCount;
            if (pos >= childCount)// 如果是最后一行，则不需要绘制底部
                return true;
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int orientation = ((StaggeredGridLayoutManager) layoutManager)
                    .getOrientation();
            // StaggeredGridLayoutManager 且纵向滚动
            if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                childCount = childCount - childCount % spanCount;
                // 如果是最后一行，则不需要绘制底部
                if (pos >= childCount)
                    return true;
            } else
            // StaggeredGridLayoutManager 且横向滚动
            {
                // 如果是最后一行，则不需要绘制底部
                if ((pos + 1) % spanCount == 0) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
        // Uses the adapter's total item count rather than the visible children, so the last-item
        // check refers to the true end of the list.
        int spanCount = getSpanCount(parent);
        int childCount = parent.getAdapter().getItemCount();
        // && binds before ||, so this reads as (header at position 0) or (final item).
        if(itemPosition == 0 && hasHeadView || itemPosition == childCount-1){
            // 头部和最后一项不设置偏移
        }else if (isLastColum(parent, itemPosition, spanCount, childCount)) {// 如果是最后一列，则不需要绘制右边
            // Last-column items reserve only the bottom gap. Other items reserve both the right
            // and bottom gaps, e.g. a 10×10 divider gives (0, 0, 10, 10).
            outRect.set(0, 0, 0, mDivider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, mDivider.getIntrinsicWidth(),mDivider.getIntrinsicHeight());
        }
    }

}
