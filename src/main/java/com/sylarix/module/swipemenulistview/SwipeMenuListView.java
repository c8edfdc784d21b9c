/*
 * ListView that wraps any adapter in SwipeMenuAdapter and turns horizontal drags on a row into
 * that row's menu offset. A gesture starts in onInterceptTouchEvent with onDown, which records the
 * down point and row; once horizontal movement passes the touch slop and beats vertical movement,
 * the list takes the gesture and onTouchEvent moves the row's offset with the finger, then snaps
 * it open or closed on release. Only one row is remembered as open; touching anywhere else while
 * it is open closes it and swallows the rest of that gesture.
 */
package com.sylarix.module.swipemenulistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 侧滑菜单ListView：条目左滑露出SwipeMenuCreator创建的菜单，点击菜单项回调OnMenuItemClickListener
 */
public class SwipeMenuListView extends ListView {

    /**
     * 菜单项点击，position为数据位置，index为菜单项序号；返回false时关闭菜单
     */
    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    private SwipeMenuCreator mMenuCreator;
    private OnMenuItemClickListener mOnMenuItemClickListener;

    /**
     * System touch slop in px; smaller horizontal moves stay taps or vertical scrolls.
     */
    private int mTouchSlop;
    private float mDownX, mDownY;
    /**
     * Row under the current gesture's down point; null when that row has no menu width.
     */
    private SwipeMenuLayout mTouchView;
    /**
     * Row left open by the last swipe, closed when a gesture starts elsewhere.
     */
    private SwipeMenuLayout mOpenView;
    /**
     * Row offset at the down event, so a drag on an already open row continues from its open
     * position.
     */
    private int mStartOffset;
    private boolean mSwiping;
    /** 按下时关闭了别的行的菜单，这次手势不再处理 */
    private boolean mClosingGesture;

    public SwipeMenuListView(Context context) {
        super(context);
        init(context);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        mMenuCreator = menuCreator;
    }

    SwipeMenuCreator getMenuCreator() {
        return mMenuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        mOnMenuItemClickListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The remembered open row belongs to the old adapter's views, so it is dropped.
        mOpenView = null;
        // A null adapter is passed on as null rather than wrapped.
        super.setAdapter(adapter == null ? null : new SwipeMenuAdapter(adapter, this));
    }

    void onMenuItemClick(SwipeMenuLayout layout, SwipeMenu menu, int index) {
        // With no listener keepOpen stays false, so any button click closes the menu.
        boolean keepOpen = false;
        if (mOnMenuItemClickListener != null) {
            keepOpen = mOnMenuItemClickListener.onMenuItemClick(layout.getPosition(), menu, index);
        }
        if (!keepOpen) {
            layout.closeMenu();
            // Clears the open-row record only if it points at this row; another row may be
            // recorded.
            if (mOpenView == layout) {
                mOpenView = null;
            }
        }
    }

    private SwipeMenuLayout findTouchView(float x, float y) {
        // Maps the point to a list position, then to a child index by subtracting the first
        // visible position, e.g. position 12 with first visible 10 is child 2.
        int position = pointToPosition((int) x, (int) y);
        if (position == INVALID_POSITION) {
            return null;
        }
        View child = getChildAt(position - getFirstVisiblePosition());
        // Rows with no menu width (no items, or only 0-width ones) count as having no swipe row.
        if (child instanceof SwipeMenuLayout && ((SwipeMenuLayout) child).getMenuWidth() > 0) {
            return (SwipeMenuLayout) child;
        }
        return null;
    }

    /**
     * 按下：记录位置和按下的行；别的行的菜单开着时先关掉它
     */
    private boolean onDown(MotionEvent ev) {
        mDownX = ev.getX();
        mDownY = ev.getY();
        mSwiping = false;
        mTouchView = findTouchView(mDownX, mDownY);
        // A touch anywhere but the open row, including outside any row, closes it and marks the
        // whole gesture as consumed.
        if (mOpenView != null && mOpenView.isOpen() && mOpenView != mTouchView) {
            mOpenView.closeMenu();
            mOpenView = null;
            mClosingGesture = true;
            // Returning true makes onInterceptTouchEvent take the gesture, so children never see
            // this down.
            return true;
        }
        mClosingGesture = false;
        mStartOffset = mTouchView == null ? 0 : mTouchView.getOffset();
        return false;
    }

    private boolean shouldStartSwipe(MotionEvent ev) {
        float dx = ev.getX() - mDownX;
        float dy = ev.getY() - mDownY;
        // Example with slop 16: dx 20 and dy 10 starts a swipe; dx 20 and dy 25 does not, leaving
        // it to vertical scrolling. Either horizontal direction counts.
        return mTouchView != null && Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (onDown(ev)) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Intercepting here takes the move stream away from a child that handled the down,
                // such as a clickable row.
                if (!mSwiping && shouldStartSwipe(ev)) {
                    mSwiping = true;
                    if (getParent() != null) {
                        // Keeps enclosing scrolling parents from taking over the horizontal drag.
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        // Every event of a closing gesture is eaten until it ends, so the closing touch neither
        // scrolls nor clicks.
        if (mClosingGesture) {
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                mClosingGesture = false;
            }
            return true;
        }
        switch (action) {
            case MotionEvent.ACTION_MOVE:
                // 按下已在onInterceptTouchEvent里记录(按下时总会先调用它)
                if (!mSwiping && shouldStartSwipe(ev)) {
                    // Reached when the list itself handled the down (no child took it), so the
                    // swipe starts here rather than in onInterceptTouchEvent.
                    mSwiping = true;
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    // Cancels the list's own press state from the down so the row is not clicked
                    // or long-pressed after the swipe.
                    cancelListTouch(ev);
                }
                if (mSwiping) {
                    // Dragging left raises the offset: start 0, finger moving from x 500 to 380
                    // gives 120; setOffset clamps it to the menu width.
                    mTouchView.setOffset(mStartOffset - (int) (ev.getX() - mDownX));
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mSwiping) {
                    mSwiping = false;
                    // 露出超过一半就打开，否则收回
                    if (mTouchView.getOffset() > mTouchView.getMenuWidth() / 2) {
                        // With a 300 px menu, release at offset 151 opens fully; at 150 it closes.
                        mTouchView.openMenu();
                        // Replaces any earlier record; the check on down already closed other open
                        // rows.
                        mOpenView = mTouchView;
                    } else {
                        mTouchView.closeMenu();
                        if (mOpenView == mTouchView) {
                            mOpenView = null;
                        }
                    }
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * 开始侧滑后取消列表自己的按下/点击状态
     */
    private void cancelListTouch(MotionEvent ev) {
        MotionEvent cancel = MotionEvent.obtain(ev);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        // Sent to ListView's own handler, bypassing this class's swipe logic.
        super.onTouchEvent(cancel);
        // The copy from obtain is returned to the pool once used.
        cancel.recycle();
    }
}
