// Stand-in for ViewPagerIndicator (com.viewpagerindicator): the part CirclePageIndicator and
// LinePageIndicator share. Bound to a ViewPager by setViewPager, it draws one mark per page of the
// pager's adapter, centred, and redraws when the page or the adapter's data changes.
package com.viewpagerindicator;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

abstract class PageIndicatorBase extends View implements ViewPager.OnPageChangeListener {

    static final int PAGE_COLOR = 0xFFDDDDDD;
    static final int SELECTED_COLOR = 0xFFFF5A5F;

    private ViewPager viewPager;
    private PagerAdapter observedAdapter;
    private int currentPage;

    private final DataSetObserver dataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            invalidate();
        }
    };

    private final ViewPager.OnAdapterChangeListener adapterChangeListener = new ViewPager.OnAdapterChangeListener() {
        @Override
        public void onAdapterChanged(ViewPager pager, PagerAdapter oldAdapter, PagerAdapter newAdapter) {
            observeAdapter(newAdapter);
            invalidate();
        }
    };

    PageIndicatorBase(Context context) {
        super(context);
    }

    PageIndicatorBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    /**
     * A pager without an adapter is accepted here and simply draws no marks, unlike the library's
     * indicators, whose setViewPager throws IllegalStateException when the pager has no adapter.
     */
    public void setViewPager(ViewPager view) {
        if (viewPager == view) {
            return;
        }
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
            viewPager.removeOnAdapterChangeListener(adapterChangeListener);
        }
        viewPager = view;
        observeAdapter(null);
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(this);
            viewPager.addOnAdapterChangeListener(adapterChangeListener);
            observeAdapter(viewPager.getAdapter());
            currentPage = viewPager.getCurrentItem();
        }
        invalidate();
    }

    private void observeAdapter(PagerAdapter adapter) {
        if (observedAdapter != null) {
            observedAdapter.unregisterDataSetObserver(dataSetObserver);
        }
        observedAdapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataSetObserver);
        }
    }

    int getPageCount() {
        if (viewPager == null || viewPager.getAdapter() == null) {
            return 0;
        }
        return viewPager.getAdapter().getCount();
    }

    int getCurrentPage() {
        return currentPage;
    }

    /** Width of one mark and the gap after it. */
    abstract float getMarkWidth();

    abstract float getMarkGap();

    /** Height the marks need. */
    abstract float getMarkHeight();

    abstract void drawMark(Canvas canvas, float left, float centerY, boolean selected);

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getPageCount();
        int wantedWidth = (int) (getPaddingLeft() + getPaddingRight() + count * getMarkWidth()
                + Math.max(count - 1, 0) * getMarkGap() + 1);
        int wantedHeight = (int) (getPaddingTop() + getPaddingBottom() + getMarkHeight() + 1);
        setMeasuredDimension(resolveSize(wantedWidth, widthMeasureSpec), resolveSize(wantedHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getPageCount();
        if (count == 0) {
            return;
        }
        float total = count * getMarkWidth() + (count - 1) * getMarkGap();
        float contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        float left = getPaddingLeft() + (contentWidth - total) / 2f;
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < count; i++) {
            drawMark(canvas, left, centerY, i == currentPage);
            left += getMarkWidth() + getMarkGap();
        }
    }

    /**
     * The body is empty in this stub, so the filled mark jumps only when onPageSelected fires. The
     * library's CirclePageIndicator instead keeps the scroll offset and redraws on each scroll
     * step, so its dot slides between pages.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        currentPage = position;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
