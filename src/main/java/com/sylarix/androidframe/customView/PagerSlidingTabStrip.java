/*
 * Horizontally scrolling tab bar tied to a ViewPager. setViewPager registers a page listener and
 * calls notifyDataSetChanged. That rebuilds one tab per page, from TabProvider views or page
 * titles, into a horizontal LinearLayout. While the pager scrolls, the listener updates
 * currentPosition and its offset, scrolls the strip to keep the active tab in view and redraws.
 * onDraw paints a bottom line and an indicator blended between the current and next tab. Selecting
 * a page recolors text tabs, and tapping a tab selects its page.
 */
package com.sylarix.androidframe.customView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 与ViewPager联动的滑动标签栏: 标签取自适配器的 getPageTitle，适配器实现 TabProvider 时使用其提供的View；
 * 当前标签下方绘制指示条，点击标签切换页面，标签超出宽度时可横向滚动
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    /**
     * 由适配器提供每页的标签View
     */
    public interface TabProvider {
        /**
         * Called once per page on each rebuild; the strip gives the returned view padding, a click
         * listener and layout params, but text styling applies only if it is a TextView.
         */
        View getPageTab(int position);
    }

    /**
     * Sole child of this scroll view; child i is the tab for page i, which onDraw, scrollToChild
     * and updateTabStyles rely on.
     */
    private LinearLayout tabsContainer;
    private ViewPager pager;
    private final PageListener pageListener = new PageListener();

    private int tabCount;
    /**
     * Leftmost page visible during a scroll, as reported by onPageScrolled; together with
     * currentPositionOffset (0 to 1) it places the indicator.
     */
    private int currentPosition = 0;
    /**
     * Page reported by onPageSelected; decides only which text tab gets currentTabTextColor.
     */
    private int selectedPosition = 0;
    private float currentPositionOffset = 0f;
    /**
     * Last applied scroll position, kept to skip scrollTo calls that would not move anything.
     */
    private int lastScrollX = 0;

    private Paint rectPaint;

    private int indicatorColor = 0xFFFF5252;
    private int underlineColor = 0x1A000000;
    private int textColor = 0xFF666666;
    private int currentTabTextColor = 0xFFFF5252;

    /**
     * When true, each tab gets width 0 and weight 1 so the tabs split the width equally; it is
     * read only when tabs are added.
     */
    private boolean shouldExpand = true;

    /**
     * Gap kept between the strip's left edge and the active tab after scrolling.
     */
    private int scrollOffset;
    private int indicatorHeight;
    private int underlineHeight;
    private int tabPadding;
    private int textSize;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Filling the viewport stretches the tab container to the full width when the tabs are
        // narrower, which the weighted layout needs. willNotDraw is cleared because ViewGroups
        // skip onDraw by default, and the indicator is drawn there.
        setFillViewport(true);
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);

        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabsContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(tabsContainer);

        scrollOffset = dp(52);
        indicatorHeight = dp(2);
        underlineHeight = dp(1);
        tabPadding = dp(12);
        // Kept in pixels, converted once from 14sp, and applied with COMPLEX_UNIT_PX.
        textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics());

        rectPaint = new Paint();
        rectPaint.setAntiAlias(true);
        rectPaint.setStyle(Paint.Style.FILL);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * The pager must already have an adapter; the listener is removed before being added so
     * calling this again does not register it twice.
     */
    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        if (pager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        pager.removeOnPageChangeListener(pageListener);
        pager.addOnPageChangeListener(pageListener);
        notifyDataSetChanged();
    }

    /**
     * 根据适配器重建标签
     */
    public void notifyDataSetChanged() {
        // Needs setViewPager to have run first, since pager is used without a null check; all tabs
        // are rebuilt from scratch.
        tabsContainer.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        tabCount = adapter.getCount();
        for (int i = 0; i < tabCount; i++) {
            if (adapter instanceof TabProvider) {
                addTab(i, ((TabProvider) adapter).getPageTab(i));
            } else {
                CharSequence title = adapter.getPageTitle(i);
                TextView tab = new TextView(getContext());
                tab.setText(title == null ? "" : title);
                tab.setGravity(Gravity.CENTER);
                tab.setSingleLine();
                addTab(i, tab);
            }
        }
        // Puts both positions on the pager's current page and clears the offset so the indicator
        // sits fully under that tab.
        currentPosition = selectedPosition = pager.getCurrentItem();
        currentPositionOffset = 0f;
        updateTabStyles();
        // Posted because the new tabs are not laid out yet and their left edges would still be 0;
        // after layout the strip scrolls to the current tab.
        post(new Runnable() {
            @Override
            public void run() {
                scrollToChild(currentPosition, 0);
            }
        });
    }

    private void addTab(final int position, View tab) {
        tab.setFocusable(true);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Changing the page fires the page listener, which moves the indicator and
                // recolors the tabs.
                pager.setCurrentItem(position);
            }
        });
        tab.setPadding(tabPadding, 0, tabPadding, 0);
        LinearLayout.LayoutParams params = shouldExpand
                ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f)
                : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        tabsContainer.addView(tab, position, params);
    }

    /**
     * Only TextView tabs are styled; views from a TabProvider that are not TextViews keep their
     * own look.
     */
    private void updateTabStyles() {
        for (int i = 0; i < tabCount; i++) {
            View v = tabsContainer.getChildAt(i);
            if (v instanceof TextView) {
                TextView tab = (TextView) v;
                tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                tab.setTextColor(i == selectedPosition ? currentTabTextColor : textColor);
            }
        }
    }

    private void scrollToChild(int position, int offset) {
        // Guards against scroll events that arrive before any tabs exist or after a rebuild with
        // fewer tabs.
        if (tabCount == 0 || position >= tabsContainer.getChildCount()) {
            return;
        }
        int newScrollX = tabsContainer.getChildAt(position).getLeft() + offset;
        // The first tab at rest stays flush with the left edge; for any other tab or partial
        // offset the scroll is pulled back by scrollOffset, e.g. a tab at left 400 px with
        // scrollOffset 156 px scrolls to 244.
        if (position > 0 || offset > 0) {
            newScrollX -= scrollOffset;
        }
        if (newScrollX != lastScrollX) {
            lastScrollX = newScrollX;
            scrollTo(newScrollX, 0);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isInEditMode() || tabCount == 0 || currentPosition >= tabsContainer.getChildCount()) {
            return;
        }
        final int height = getHeight();

        // 底部分隔线
        rectPaint.setColor(underlineColor);
        canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, rectPaint);

        // 指示条，滑动时在当前标签与下一个标签之间过渡
        View currentTab = tabsContainer.getChildAt(currentPosition);
        float lineLeft = currentTab.getLeft();
        float lineRight = currentTab.getRight();
        if (currentPositionOffset > 0f && currentPosition < tabCount - 1) {
            View nextTab = tabsContainer.getChildAt(currentPosition + 1);
            // Linear blend by the scroll offset; e.g. offset 0.25 from a tab spanning 0–100 toward
            // one spanning 100–250 gives an indicator from 25 to 137.5.
            lineLeft = currentPositionOffset * nextTab.getLeft() + (1f - currentPositionOffset) * lineLeft;
            lineRight = currentPositionOffset * nextTab.getRight() + (1f - currentPositionOffset) * lineRight;
        }
        rectPaint.setColor(indicatorColor);
        canvas.drawRect(lineLeft, height - indicatorHeight, lineRight, height, rectPaint);
    }

    private class PageListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (position >= tabsContainer.getChildCount()) {
                return;
            }
            currentPosition = position;
            currentPositionOffset = positionOffset;
            // The offset is turned into pixels of the current tab's width so the strip scrolls in
            // step with the pager.
            scrollToChild(position, (int) (positionOffset * tabsContainer.getChildAt(position).getWidth()));
            invalidate();
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                // Once scrolling stops, the strip snaps to the settled page with no offset.
                scrollToChild(pager.getCurrentItem(), 0);
            }
        }

        @Override
        public void onPageSelected(int position) {
            selectedPosition = position;
            // If the page changes with no scroll in progress (offset still 0), the indicator jumps
            // here; during a scroll onPageScrolled moves it instead.
            if (currentPositionOffset == 0f) {
                currentPosition = position;
            }
            updateTabStyles();
            invalidate();
        }
    }

    /**
     * 为 false 时标签按内容宽度排列（可滚动），为 true 时平分宽度
     */
    public void setShouldExpand(boolean shouldExpand) {
        // Rebuilds the tabs because layout params are set only in addTab.
        this.shouldExpand = shouldExpand;
        if (pager != null) {
            notifyDataSetChanged();
        }
    }

    public void setIndicatorColor(int indicatorColor) {
        this.indicatorColor = indicatorColor;
        // Only a redraw is needed since onDraw reads the color each time.
        invalidate();
    }

    /**
     * 当前选中标签的文字颜色
     */
    public void setCurrentTabTextColor(int currentTabTextColor) {
        this.currentTabTextColor = currentTabTextColor;
        updateTabStyles();
    }

    /**
     * 标签文字大小，单位px
     */
    public void setTextSize(int textSizePx) {
        // Applied only to text tabs, in pixels.
        this.textSize = textSizePx;
        updateTabStyles();
    }
}
