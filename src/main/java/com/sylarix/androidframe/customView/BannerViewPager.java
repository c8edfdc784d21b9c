/*
 * ViewPager that advances one page every four seconds while attached and holding more than one
 * page, wrapping from the last page back to the first. A single posted Runnable drives the loop.
 * Attaching, setting an adapter and lifting a finger restart its delay, and detaching cancels it.
 * A touch in progress makes a tick skip the page change. Touch handling keeps the parent from
 * stealing horizontal drags while letting vertical ones through.
 */
package com.sylarix.androidframe.customView;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 轮播图ViewPager: 多于一页时自动翻页（到最后一页后回到第一页），手指按下时暂停，
 * 并阻止父控件（ScrollView、ListView等）拦截横向滑动
 */
public class BannerViewPager extends ViewPager {

    private static final long INTERVAL = 4000L;

    /**
     * True only between onAttachedToWindow and onDetachedFromWindow; scheduleNext posts nothing
     * while it is false, so no timer runs for a detached view.
     */
    private boolean attached;
    /**
     * True from ACTION_DOWN until UP or CANCEL; during this time the task keeps rescheduling but
     * does not turn the page.
     */
    private boolean touching;
    private float downX;
    private float downY;

    private final Runnable autoScrollTask = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = getAdapter();
            if (adapter != null && adapter.getCount() > 1 && !touching) {
                // Wraps with modulo; e.g. with 3 pages, current item 2 gives next 0. The jump back
                // to 0 is made without animation so it does not scroll back across every page.
                int next = (getCurrentItem() + 1) % adapter.getCount();
                setCurrentItem(next, next != 0);
            }
            // Rescheduled even when no page was changed, so the loop carries on by itself after a
            // touch.
            scheduleNext();
        }
    };

    public BannerViewPager(Context context) {
        super(context);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);
        scheduleNext();
    }

    private void scheduleNext() {
        // Removing first keeps at most one task pending, so repeated calls restart the 4-second
        // delay instead of stacking faster ticks.
        removeCallbacks(autoScrollTask);
        if (attached && getAdapter() != null && getAdapter().getCount() > 1) {
            postDelayed(autoScrollTask, INTERVAL);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        scheduleNext();
    }

    @Override
    protected void onDetachedFromWindow() {
        attached = false;
        removeCallbacks(autoScrollTask);
        super.onDetachedFromWindow();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touching = true;
                downX = ev.getX();
                downY = ev.getY();
                if (getParent() != null) {
                    // Claims the gesture for this pager at the start of every touch; the MOVE
                    // branch may hand it back.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // 竖向滑动交还给父控件
                if (getParent() != null && Math.abs(ev.getY() - downY) > Math.abs(ev.getX() - downX)) {
                    // Compares distances from the down point; e.g. dx 10 and dy 30 counts as
                    // vertical and lets the parent intercept from then on.
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                // 手指抬起后重新计时
                scheduleNext();
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
