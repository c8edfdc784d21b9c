/*
 * Declares what a header or footer view must provide so PullToRefreshBase can size it and mirror
 * the drag. getContentSize sets both the pull threshold and the height shown while refreshing.
 * onPull reports progress as a ratio, for example 0.5 when the view is dragged to half its content
 * height. The state methods run as the control's state changes, and reset also runs when the
 * layout is installed.
 */
package com.sylarix.module.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 下拉刷新头部/上拉加载底部布局的基类
 * PullToRefreshBase在拉动、松开、刷新、复位时调用对应方法
 */
public abstract class LoadingLayoutBase extends FrameLayout {

    public LoadingLayoutBase(Context context) {
        super(context);
    }

    public LoadingLayoutBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 内容高度：拉动超过这个距离松手才刷新
     */
    public abstract int getContentSize();

    /**
     * 拉动中，scaleOfLayout为拉动距离与内容高度之比
     */
    public abstract void onPull(float scaleOfLayout);

    /**
     * 拉动距离不够，松手不会刷新
     */
    public abstract void pullToRefresh();

    /**
     * 拉动距离已够，松手即刷新
     */
    public abstract void releaseToRefresh();

    /**
     * 正在刷新
     */
    public abstract void refreshing();

    /**
     * 复位
     */
    public abstract void reset();

    public abstract void setPullLabel(CharSequence pullLabel);

    public abstract void setRefreshingLabel(CharSequence refreshingLabel);

    public abstract void setReleaseLabel(CharSequence releaseLabel);
}
