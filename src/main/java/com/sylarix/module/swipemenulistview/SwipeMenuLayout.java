/*
 * One list row: the caller's content view fills the row and a horizontal strip of menu buttons
 * sits just past its right edge. A single offset, set by SwipeMenuListView while the user drags,
 * shifts both children left together so the menu slides into view, and layout is computed directly
 * from that offset. Button clicks report back to the list with the menu and the button's index.
 */
package com.sylarix.module.swipemenulistview;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 侧滑菜单的一行：条目内容铺满整行，菜单在内容右侧，左滑时内容左移露出菜单
 */
class SwipeMenuLayout extends ViewGroup {

    private View mContentView;
    private LinearLayout mMenuView;
    private SwipeMenu mMenu;
    private int mPosition;
    /** 内容左移的距离，0为关闭，菜单宽度为完全打开 */
    private int mOffset;

    SwipeMenuLayout(Context context, View contentView, SwipeMenu menu, final SwipeMenuListView listView) {
        super(context);
        mMenu = menu;
        // Content is added first, at index 0; the menu strip is added after it.
        setContentView(contentView);

        mMenuView = new LinearLayout(context);
        mMenuView.setOrientation(LinearLayout.HORIZONTAL);
        // Each item becomes a centered TextView whose width is the item's px width and whose
        // height fills the row.
        for (int i = 0; i < menu.getMenuItems().size(); i++) {
            SwipeMenuItem item = menu.getMenuItems().get(i);
            TextView itemView = new TextView(context);
            itemView.setGravity(Gravity.CENTER);
            itemView.setText(item.getTitle());
            itemView.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
            itemView.setTextColor(item.getTitleColor());
            if (item.getBackground() != null) {
                itemView.setBackgroundDrawable(item.getBackground());
            }
            // Captured per iteration so each button reports its own index.
            final int index = i;
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listView.onMenuItemClick(SwipeMenuLayout.this, mMenu, index);
                }
            });
            mMenuView.addView(itemView, new LinearLayout.LayoutParams(item.getWidth(),
                    LinearLayout.LayoutParams.MATCH_PARENT));
        }
        addView(mMenuView);
    }

    View getContentView() {
        return mContentView;
    }

    void setContentView(View contentView) {
        // The adapter returned the view already held: nothing to swap.
        if (mContentView == contentView) {
            return;
        }
        if (mContentView != null) {
            removeView(mContentView);
        }
        // A view can have only one parent, so it is detached from any other parent before being
        // added here.
        if (contentView.getParent() instanceof ViewGroup) {
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        }
        mContentView = contentView;
        // Index 0 keeps the child order content first, menu strip second.
        addView(contentView, 0);
    }

    int getPosition() {
        return mPosition;
    }

    void setPosition(int position) {
        mPosition = position;
    }

    int getMenuWidth() {
        // Sum of item widths, e.g. items of 120 and 180 px give 300; recomputed on every call.
        int width = 0;
        for (SwipeMenuItem item : mMenu.getMenuItems()) {
            width += item.getWidth();
        }
        return width;
    }

    int getOffset() {
        return mOffset;
    }

    boolean isOpen() {
        return mOffset > 0;
    }

    /**
     * 移动内容，露出offset宽的菜单
     */
    void setOffset(int offset) {
        // Clamped to 0..menu width: with a 300 px menu, setOffset(-40) gives 0 and setOffset(350)
        // gives 300.
        mOffset = Math.max(0, Math.min(offset, getMenuWidth()));
        // Children are repositioned directly rather than through requestLayout, so a drag moves
        // them without a new measure pass.
        layoutChildren();
        invalidate();
    }

    void openMenu() {
        setOffset(getMenuWidth());
    }

    void closeMenu() {
        setOffset(0);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only the content's height param is used; its width is always forced to match this row.
        LayoutParams lp = mContentView.getLayoutParams();
        if (lp == null) {
            lp = generateDefaultLayoutParams();
        }
        mContentView.measure(getChildMeasureSpec(widthMeasureSpec, 0, LayoutParams.MATCH_PARENT),
                getChildMeasureSpec(heightMeasureSpec, 0, lp.height));
        // With an unspecified width the row takes the content's own width; otherwise it takes the
        // full given size.
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? mContentView.getMeasuredWidth() : MeasureSpec.getSize(widthMeasureSpec);
        // Row height is the content's height; the menu strip is measured to exactly that height
        // and the summed item width.
        int height = mContentView.getMeasuredHeight();
        mMenuView.measure(MeasureSpec.makeMeasureSpec(getMenuWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        layoutChildren();
    }

    private void layoutChildren() {
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // Example: width 1080, offset 300: content spans -300..780 and the menu 780..1080; at
        // offset 0 the menu sits at 1080..1380, outside the row.
        mContentView.layout(-mOffset, 0, width - mOffset, height);
        mMenuView.layout(width - mOffset, 0, width - mOffset + getMenuWidth(), height);
    }
}
