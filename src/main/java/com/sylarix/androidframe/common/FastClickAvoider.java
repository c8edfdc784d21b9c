/*
 * Click throttle: each instance remembers the time of its last accepted click on the monotonic
 * elapsed-realtime clock, so wall-clock changes do not affect it.
 */
package com.sylarix.androidframe.common;

import android.os.SystemClock;

/**
 * 防止快速重复点击：两次有效点击之间至少间隔 {@link #DEFAULT_INTERVAL} 毫秒
 */
public class FastClickAvoider {

    public static final long DEFAULT_INTERVAL = 1000;

    private final long interval;
    /**
     * −1 means no click yet, so the first call is always accepted.
     */
    private long lastClickTime = -1;

    public FastClickAvoider() {
        this(DEFAULT_INTERVAL);
    }

    public FastClickAvoider(long interval) {
        this.interval = interval;
    }

    /**
     * 是否为快速点击；不是时记下本次点击时间
     */
    public synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        // Example with 1000 ms: clicks at 5000, 5600 and 6100 are accepted, rejected and accepted.
        // A rejected click does not move lastClickTime.
        if (lastClickTime >= 0 && now - lastClickTime < interval) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    /**
     * 与 isFastClick 相同：间隔内的重复调用被节流
     */
    public boolean isThrottled() {
        return isFastClick();
    }
}
