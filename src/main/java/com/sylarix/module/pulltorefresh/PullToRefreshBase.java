/*
 * Implements the pull gesture and refresh state machine shared by these widgets. A vertical
 * LinearLayout holds a header, a weighted frame wrapping the subclass's view, and a footer; both
 * loading layouts stay at height 0 until pulled. The two touch handlers decide when a vertical
 * drag at a ready edge becomes a pull. pullEvent then sizes the active layout to half the finger
 * travel and switches between pull and release states. Releasing past the threshold enters
 * REFRESHING and calls the listener, and onRefreshComplete collapses both layouts again.
 */
package com.sylarix.module.pulltorefresh;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.sylarix.module.R;

/**
 * 下拉刷新/上拉加载控件基类
 * 竖直排列：头部加载布局、可刷新的view(T)、底部加载布局。
 * 在列表顶部下拉(或底部上拉)超过加载布局的高度后松手即进入刷新状态并回调监听，
 * 数据加载完调用onRefreshComplete收起加载布局。
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /** 拉动距离与手指移动距离之比的倒数 */
    private static final float FRICTION = 2.0f;

    /**
     * 刷新方式
     */
    public enum Mode {
        /** 不能拉动刷新 */
        DISABLED(0),
        /** 只能在顶部下拉刷新 */
        PULL_FROM_START(1),
        /** 只能在底部上拉加载 */
        PULL_FROM_END(2),
        /** 下拉刷新和上拉加载 */
        BOTH(3);

        private final int value;

        Mode(int value) {
            this.value = value;
        }

        /**
         * Maps the XML ptrMode integer back to a constant; any value that matches none, such as 7,
         * falls back to PULL_FROM_START instead of failing.
         */
        static Mode mapIntToValue(int value) {
            for (Mode mode : values()) {
                if (mode.value == value) {
                    return mode;
                }
            }
            return PULL_FROM_START;
        }

        boolean permitsPullFromStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean permitsPullFromEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    /**
     * 加载布局的样式(默认加载布局只显示文字和进度条，两种样式外观相同)
     */
    public enum AnimationStyle {
        ROTATE, FLIP
    }

    /**
     * Dragging moves RESET through PULL_TO_REFRESH and RELEASE_TO_REFRESH. Releasing in
     * RELEASE_TO_REFRESH with a listener set, or calling setRefreshing, leads to REFRESHING.
     * onRefreshComplete, or any other release made outside REFRESHING, returns to RESET.
     */
    enum State {
        RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING
    }

    /**
     * 刷新监听(上下两个方向都回调onRefresh)
     */
    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    /**
     * 分别监听下拉刷新和上拉加载
     */
    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private T mRefreshableView;
    /**
     * Holds the refreshable view and, for AdapterView subclasses, the empty view; it takes
     * whatever height the loading layouts leave.
     */
    private FrameLayout mRefreshableViewWrapper;
    private LoadingLayoutBase mHeaderLayout;
    private LoadingLayoutBase mFooterLayout;

    private Mode mMode = Mode.PULL_FROM_START;
    /** 刷新方式由构造参数、布局属性ptrMode或setMode指定过 */
    private boolean mModeSet = false;
    /** 当前拉动(或刷新)的方向，PULL_FROM_START或PULL_FROM_END */
    private Mode mCurrentMode = Mode.PULL_FROM_START;
    private State mState = State.RESET;
    private AnimationStyle mAnimationStyle = AnimationStyle.ROTATE;
    /**
     * When false, every event during REFRESHING is consumed by this layout, so the inner view
     * cannot scroll.
     */
    private boolean mScrollingWhileRefreshingEnabled = false;

    private OnRefreshListener<T> mOnRefreshListener;
    private OnRefreshListener2<T> mOnRefreshListener2;

    /**
     * Minimum finger travel in pixels before a move can start a drag, taken from the platform's
     * scaled touch slop.
     */
    private int mTouchSlop;
    /**
     * The pull distance is measured from mInitialMotionY, the down position. mLastMotionX/Y hold
     * the baseline used for the slop checks and the point pullEvent reads.
     */
    private float mInitialMotionY, mLastMotionX, mLastMotionY;
    private boolean mIsBeingDragged = false;

    public PullToRefreshBase(Context context) {
        super(context);
        init(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public PullToRefreshBase(Context context, Mode mode) {
        super(context);
        // A mode given here wins over the BOTH default that OnRefreshListener2 would otherwise
        // apply.
        mMode = mode;
        mModeSet = true;
        init(context, null);
    }

    public PullToRefreshBase(Context context, Mode mode, AnimationStyle animStyle) {
        super(context);
        mMode = mode;
        mModeSet = true;
        mAnimationStyle = animStyle;
        init(context, null);
    }

    private void init(Context context, AttributeSet attrs) {
        setOrientation(LinearLayout.VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PullToRefresh);
            if (a.hasValue(R.styleable.PullToRefresh_ptrMode)) {
                // The fallback 1 is never read, because hasValue was checked first.
                mMode = Mode.mapIntToValue(a.getInteger(R.styleable.PullToRefresh_ptrMode, 1));
                mModeSet = true;
            }
            a.recycle();
        }

        // This runs while the base constructor is still executing, so subclass fields hold their
        // defaults inside createRefreshableView. The same attrs are passed on so that XML list
        // attributes reach the inner view.
        mRefreshableView = createRefreshableView(context, attrs);
        // 布局属性同时传给了内部view，id和可见性只留给外层
        mRefreshableView.setId(View.NO_ID);
        mRefreshableView.setVisibility(View.VISIBLE);

        mRefreshableViewWrapper = new FrameLayout(context);
        mRefreshableViewWrapper.addView(mRefreshableView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // Height 0 with weight 1 lets the wrapper fill whatever the header and footer leave; index
        // -1 appends it.
        super.addView(mRefreshableViewWrapper, -1,
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f));

        // The header is inserted at index 0 and the footer appended, giving header, wrapper,
        // footer from top to bottom.
        setHeaderLayout(new LoadingLayout(context, Mode.PULL_FROM_START));
        setFooterLayout(new LoadingLayout(context, Mode.PULL_FROM_END));
    }

    /**
     * 创建可刷新的view
     */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /**
     * 是否已在顶部，可以下拉
     */
    protected abstract boolean isReadyForPullStart();

    /**
     * 是否已在底部，可以上拉
     */
    protected abstract boolean isReadyForPullEnd();

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    protected FrameLayout getRefreshableViewWrapper() {
        return mRefreshableViewWrapper;
    }

    public final Mode getMode() {
        return mMode;
    }

    /**
     * null is treated as PULL_FROM_START. The mode is marked as set, so a later OnRefreshListener2
     * will not switch it to BOTH.
     */
    public void setMode(Mode mode) {
        if (mode == null) {
            mode = Mode.PULL_FROM_START;
        }
        mMode = mode;
        mModeSet = true;
    }

    public AnimationStyle getAnimationStyle() {
        return mAnimationStyle;
    }

    /**
     * The two listener kinds are exclusive: setting one clears the other.
     */
    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        mOnRefreshListener = listener;
        mOnRefreshListener2 = null;
    }

    /**
     * 分别监听下拉和上拉；没有指定过刷新方式时两个方向都打开
     */
    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mOnRefreshListener2 = listener;
        mOnRefreshListener = null;
        if (!mModeSet) {
            mMode = Mode.BOTH;
        }
    }

    /**
     * 刷新时是否允许列表滚动
     */
    public void setScrollingWhileRefreshingEnabled(boolean allowScrollingWhileRefreshing) {
        mScrollingWhileRefreshingEnabled = allowScrollingWhileRefreshing;
    }

    /**
     * 替换底部(上拉加载)布局
     */
    public void setFooterLayout(LoadingLayoutBase footerLayout) {
        mFooterLayout = replaceLoadingLayout(mFooterLayout, footerLayout, -1);
    }

    /**
     * 替换头部(下拉刷新)布局
     */
    public void setHeaderLayout(LoadingLayoutBase headerLayout) {
        mHeaderLayout = replaceLoadingLayout(mHeaderLayout, headerLayout, 0);
    }

    /**
     * layout must not be null. It is detached from any earlier parent and added with height 0, so
     * it stays hidden until pulled, then put back to its reset look.
     */
    private LoadingLayoutBase replaceLoadingLayout(LoadingLayoutBase old, LoadingLayoutBase layout, int index) {
        if (old != null) {
            removeView(old);
        }
        if (layout.getParent() instanceof ViewGroup) {
            ((ViewGroup) layout.getParent()).removeView(layout);
        }
        super.addView(layout, index, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        layout.reset();
        return layout;
    }

    public final boolean isRefreshing() {
        return mState == State.REFRESHING;
    }

    /**
     * 显示头部刷新状态并回调刷新监听
     */
    public final void setRefreshing() {
        setRefreshing(true);
    }

    /**
     * 显示头部刷新状态并回调刷新监听
     *
     * @param doScroll 是否显示头部加载布局
     */
    public final void setRefreshing(boolean doScroll) {
        // A programmatic refresh always uses the header, even in PULL_FROM_END mode, and is
        // ignored while a refresh is running. With doScroll false, the header stays at height 0
        // but the listener is still called.
        if (!isRefreshing()) {
            mCurrentMode = Mode.PULL_FROM_START;
            setState(State.REFRESHING, doScroll);
        }
    }

    /**
     * 页面首次自动刷新：与setRefreshing相同，显示头部并回调刷新监听
     */
    public void firstRefreshing() {
        setRefreshing(true);
    }

    /**
     * 刷新(加载)完成，收起加载布局
     */
    public final void onRefreshComplete() {
        // Does nothing unless a refresh is running, so extra calls change nothing.
        if (isRefreshing()) {
            setState(State.RESET, true);
        }
    }

    /**
     * mState is set before the layout callbacks and the listener run, so isRefreshing is already
     * true inside onRefresh. RESET collapses both layouts, whichever end was active.
     */
    private void setState(State state, boolean showLoadingLayout) {
        mState = state;
        switch (state) {
            case RESET:
                mIsBeingDragged = false;
                mHeaderLayout.reset();
                mFooterLayout.reset();
                setLoadingLayoutHeight(mHeaderLayout, 0);
                setLoadingLayoutHeight(mFooterLayout, 0);
                break;
            case PULL_TO_REFRESH:
                getCurrentLoadingLayout().pullToRefresh();
                break;
            case RELEASE_TO_REFRESH:
                getCurrentLoadingLayout().releaseToRefresh();
                break;
            case REFRESHING:
                LoadingLayoutBase layout = getCurrentLoadingLayout();
                layout.refreshing();
                // The layout jumps from its dragged height to the full size from
                // getLoadingLayoutSize, for example 96 px.
                setLoadingLayoutHeight(layout, showLoadingLayout ? getLoadingLayoutSize(layout) : 0);
                callRefreshListener();
                break;
        }
    }

    /**
     * An OnRefreshListener receives every refresh. Otherwise OnRefreshListener2 is told which end
     * from mCurrentMode, and with neither set nothing is called.
     */
    private void callRefreshListener() {
        if (mOnRefreshListener != null) {
            mOnRefreshListener.onRefresh(this);
        } else if (mOnRefreshListener2 != null) {
            if (mCurrentMode == Mode.PULL_FROM_END) {
                mOnRefreshListener2.onPullUpToRefresh(this);
            } else {
                mOnRefreshListener2.onPullDownToRefresh(this);
            }
        }
    }

    /**
     * mCurrentMode is only ever set to PULL_FROM_START or PULL_FROM_END, which pick the header or
     * the footer.
     */
    private LoadingLayoutBase getCurrentLoadingLayout() {
        return mCurrentMode == Mode.PULL_FROM_END ? mFooterLayout : mHeaderLayout;
    }

    private void setLoadingLayoutHeight(LoadingLayoutBase layout, int height) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) layout.getLayoutParams();
        // Skips setLayoutParams, and the layout pass it requests, when the height is unchanged,
        // which happens on many move events.
        if (lp.height != height) {
            lp.height = height;
            layout.setLayoutParams(lp);
        }
    }

    /**
     * 加载布局完全显示时的高度，也是松手刷新需要拉动的距离
     */
    private int getLoadingLayoutSize(LoadingLayoutBase layout) {
        // Takes the larger of the laid-out content height and a fresh measurement at this view's
        // width, using the screen width before the first layout, with unbounded height. If both
        // are 0 it falls back to 48dp, which is 96 px at density 2.0.
        int size = layout.getContentSize();
        int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        layout.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        size = Math.max(size, layout.getMeasuredHeight());
        if (size <= 0) {
            size = (int) (48 * getResources().getDisplayMetrics().density);
        }
        return size;
    }

    private boolean isPullToRefreshEnabled() {
        return mMode != Mode.DISABLED;
    }

    /**
     * True if either enabled end is ready; the move handlers then check the direction and that end
     * again.
     */
    private boolean isReadyForPull() {
        return (mMode.permitsPullFromStart() && isReadyForPullStart())
                || (mMode.permitsPullFromEnd() && isReadyForPullEnd());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // In DISABLED mode nothing is intercepted, so every touch goes to the inner view.
        if (!isPullToRefreshEnabled()) {
            return false;
        }
        final int action = event.getActionMasked();
        // Up or cancel ends tracking here and is never intercepted.
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            mIsBeingDragged = false;
            return false;
        }
        // Once a drag has started, every later move is intercepted, so the inner view stops
        // receiving it.
        if (action != MotionEvent.ACTION_DOWN && mIsBeingDragged) {
            return true;
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // A down only records the start point and never starts a drag.
                mLastMotionY = mInitialMotionY = event.getY();
                mLastMotionX = event.getX();
                mIsBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // 刷新时不允许滚动则拦截所有移动事件
                if (!mScrollingWhileRefreshingEnabled && isRefreshing()) {
                    return true;
                }
                if (!isRefreshing() && isReadyForPull()) {
                    final float y = event.getY();
                    final float dy = y - mLastMotionY;
                    final float dx = event.getX() - mLastMotionX;
                    // Vertical travel must exceed the slop and also the horizontal travel. With
                    // slop 16, dy 24 and dx 10 qualifies, but dy 24 and dx 30 does not. A downward
                    // move checks the top end first.
                    if (Math.abs(dy) > mTouchSlop && Math.abs(dy) > Math.abs(dx)) {
                        if (mMode.permitsPullFromStart() && dy >= 1f && isReadyForPullStart()) {
                            // Only mLastMotionY moves; mInitialMotionY stays at the down point, so
                            // the slop travel already counts toward the pull.
                            mLastMotionY = y;
                            mIsBeingDragged = true;
                            mCurrentMode = Mode.PULL_FROM_START;
                        } else if (mMode.permitsPullFromEnd() && dy <= -1f && isReadyForPullEnd()) {
                            mLastMotionY = y;
                            mIsBeingDragged = true;
                            mCurrentMode = Mode.PULL_FROM_END;
                        }
                    }
                }
                break;
        }
        // Returning true takes over the gesture: the inner view gets a cancel and later events
        // arrive in onTouchEvent.
        return mIsBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isPullToRefreshEnabled()) {
            return false;
        }
        if (!mScrollingWhileRefreshingEnabled && isRefreshing()) {
            return true;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // 子view没有消费按下事件(如列表为空)时由这里开始拉动
                if (isReadyForPull()) {
                    mLastMotionY = mInitialMotionY = event.getY();
                    mLastMotionX = event.getX();
                    // Claiming the down makes the rest of this gesture's events arrive here.
                    return true;
                }
                return false;
            case MotionEvent.ACTION_MOVE:
                // Starts a drag for gestures that reach here without having been intercepted. It
                // checks only the slop and direction, with no horizontal comparison.
                if (!mIsBeingDragged && !isRefreshing()) {
                    final float dy = event.getY() - mLastMotionY;
                    if (Math.abs(dy) > mTouchSlop) {
                        if (mMode.permitsPullFromStart() && dy > 0 && isReadyForPullStart()) {
                            mIsBeingDragged = true;
                            mCurrentMode = Mode.PULL_FROM_START;
                        } else if (mMode.permitsPullFromEnd() && dy < 0 && isReadyForPullEnd()) {
                            mIsBeingDragged = true;
                            mCurrentMode = Mode.PULL_FROM_END;
                        }
                        // Resets the baseline even when no end matched, so the next move needs a
                        // fresh slop of travel.
                        mLastMotionY = event.getY();
                    }
                }
                if (mIsBeingDragged) {
                    mLastMotionY = event.getY();
                    pullEvent();
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mIsBeingDragged) {
                    mIsBeingDragged = false;
                    // A release refreshes only past the threshold and with a listener set;
                    // otherwise the layout collapses. A release during REFRESHING leaves the
                    // refresh running.
                    if (mState == State.RELEASE_TO_REFRESH
                            && (mOnRefreshListener != null || mOnRefreshListener2 != null)) {
                        setState(State.REFRESHING, true);
                    } else if (!isRefreshing()) {
                        setState(State.RESET, true);
                    }
                    return true;
                }
                break;
        }
        return false;
    }

    /**
     * 根据拉动距离显示加载布局并切换"下拉刷新"/"松开刷新"状态
     */
    private void pullEvent() {
        // Distance from the down point toward the active end, clamped at 0 if the finger moves
        // back past it. Down at 100 and now at 280 from the start gives 180, shown as a 90 px
        // header; with an item size of 96 the state stays PULL_TO_REFRESH. At 300 the header is
        // 100 px, which enters RELEASE_TO_REFRESH.
        final float distance = mCurrentMode == Mode.PULL_FROM_END
                ? Math.max(mInitialMotionY - mLastMotionY, 0)
                : Math.max(mLastMotionY - mInitialMotionY, 0);
        final int pullSize = Math.round(distance / FRICTION);
        LoadingLayoutBase layout = getCurrentLoadingLayout();
        int itemSize = getLoadingLayoutSize(layout);
        setLoadingLayoutHeight(layout, pullSize);
        // During a refresh the height still follows the finger, but the state and label stay as
        // they are.
        if (!isRefreshing()) {
            layout.onPull(pullSize / (float) itemSize);
            // A height exactly equal to the item size still counts as PULL_TO_REFRESH.
            if (itemSize >= pullSize) {
                if (mState != State.PULL_TO_REFRESH) {
                    setState(State.PULL_TO_REFRESH, true);
                }
            } else if (mState != State.RELEASE_TO_REFRESH) {
                setState(State.RELEASE_TO_REFRESH, true);
            }
        }
    }
}
