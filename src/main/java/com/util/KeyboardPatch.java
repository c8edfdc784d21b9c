/*
 * Keeps a content view's bottom padding equal to the height the soft keyboard covers, and tells a
 * listener whenever that height changes. enable() registers a global-layout listener on the
 * window's decor view. On each layout pass that listener measures the visible frame, pads the
 * content view and reports a changed height.
 */
package com.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 软键盘弹出时给内容区域底部留出键盘的高度(沉浸式页面adjustResize不起作用)，收起时还原，并把键盘高度(收起为0)告诉监听
 */
public class KeyboardPatch {

    public interface KeyboardHeightListener {
        void keyBoardHeight(int height);
    }

    private final View decorView;
    private final View contentView;
    private final KeyboardHeightListener listener;
    /**
     * Starts at -1 so the first layout pass always reports, even a height of 0, because the
     * computed height is never negative.
     */
    private int keyboardHeight = -1;

    private final ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            Rect r = new Rect();
            decorView.getWindowVisibleDisplayFrame(r);
            int height = decorView.getContext().getResources().getDisplayMetrics().heightPixels;
            // Covered height is screen height minus the visible frame's bottom. For example, a
            // 2000 px screen with a visible bottom of 1200 gives 800. The result is clamped to 0
            // when the visible bottom reaches past the display height.
            int diff = Math.max(height - r.bottom, 0);
            if (contentView.getPaddingBottom() != diff) {
                // Sets all four paddings, so any left, top or right padding on the content view
                // becomes 0.
                contentView.setPadding(0, 0, 0, diff);
            }
            if (diff != keyboardHeight) {
                keyboardHeight = diff;
                if (listener != null) {
                    listener.keyBoardHeight(diff);
                }
            }
        }
    };

    public KeyboardPatch(Activity activity, View contentView, KeyboardHeightListener listener) {
        this.decorView = activity.getWindow().getDecorView();
        this.contentView = contentView;
        this.listener = listener;
    }

    /** 开始监听键盘 */
    public void enable() {
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
    }
}
