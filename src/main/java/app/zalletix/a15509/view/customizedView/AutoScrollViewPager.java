/*
 * ViewPager that advances one page every INTERVAL milliseconds through a single posted Runnable.
 * scheduleNext is the one gate for posting it: it always removes any pending post first and
 * reposts only when auto-scroll is not stopped, the view is attached and the adapter has more than
 * one page. The task reschedules itself after each run. Touch, attach and adapter changes all go
 * through scheduleNext, so at most one post is pending.
 */
package app.zalletix.a15509.view.customizedView;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 自动翻页的ViewPager：多于一页时每隔几秒翻到下一页（末页后回到首页），手指按下时暂停，
 * stop()后不再翻页直到重新setAdapter；autoIncreaseCount记已自动翻过的次数
 */
public class AutoScrollViewPager extends ViewPager {

    /**
     * Delay in milliseconds between automatic page changes, also used after the finger lifts.
     */
    private static final long INTERVAL = 3000L;

    /**
     * Set in onAttachedToWindow and cleared in onDetachedFromWindow, so nothing is posted while
     * the view is off screen.
     */
    private boolean attached;
    /**
     * True between ACTION_DOWN and ACTION_UP/CANCEL. While set, a task that fires keeps its place
     * but still reschedules.
     */
    private boolean touching;
    /**
     * Set by stop() and cleared by start(), which setAdapter also calls.
     */
    private boolean stopped;
    /**
     * Counts only automatic page changes, not swipes. Callers may read it or set it to a saved
     * value.
     */
    private int autoIncreaseCount;

    private final Runnable autoScrollTask = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = getAdapter();
            // The page count is checked again at run time because the adapter can shrink while a
            // post is pending.
            if (adapter != null && adapter.getCount() > 1 && !touching) {
                int next = (getCurrentItem() + 1) % adapter.getCount();
                // Wrapping to page 0 jumps without animation, e.g. with 3 pages 2 moves to (2+1)%3
                // = 0 with no smooth scroll. Other steps animate.
                setCurrentItem(next, next != 0);
                autoIncreaseCount++;
            }
            scheduleNext();
        }
    };

    public AutoScrollViewPager(Context context) {
        super(context);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);
        // Every new adapter restarts auto-scroll, even after stop().
        start();
    }

    /**
     * 开始自动翻页
     */
    public void start() {
        stopped = false;
        scheduleNext();
    }

    /**
     * 停止自动翻页
     */
    public void stop() {
        stopped = true;
        // A later scheduleNext from touch or attach will not repost, because stopped is checked
        // there.
        removeCallbacks(autoScrollTask);
    }

    public void setAutoIncreaseCount(int autoIncreaseCount) {
        this.autoIncreaseCount = autoIncreaseCount;
    }

    public int getAutoIncreaseCount() {
        return autoIncreaseCount;
    }

    private void scheduleNext() {
        // Removing first means repeated calls restart the countdown rather than adding a second
        // post.
        removeCallbacks(autoScrollTask);
        if (!stopped && attached && getAdapter() != null && getAdapter().getCount() > 1) {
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
        // Cleared before the removal so nothing reposts while the view detaches.
        attached = false;
        removeCallbacks(autoScrollTask);
        super.onDetachedFromWindow();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touching = true;
                if (getParent() != null) {
                    // Keeps parents such as a vertical list from taking the gesture while it is on
                    // this pager.
                    getParent().requestDisallowInterceptTouchEvent(true);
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
