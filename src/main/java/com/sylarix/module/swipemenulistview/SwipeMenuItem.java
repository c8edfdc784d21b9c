/*
 * Settings holder for one menu button, read by SwipeMenuLayout when it builds the row's buttons.
 * Title, text size, colors and background are copied into the button at build time, while the
 * width is read again each time the menu width is summed.
 */
package com.sylarix.module.swipemenulistview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

/**
 * 侧滑菜单项：背景、宽度和文字
 */
public class SwipeMenuItem {

    private Context mContext;
    private Drawable mBackground;
    /**
     * Defaults to 0; a 0-width item adds nothing to the menu width, and a menu whose items are all
     * 0 wide cannot be swiped open.
     */
    private int mWidth;
    private String mTitle;
    /**
     * Default text size 14, applied in sp units by SwipeMenuLayout.
     */
    private int mTitleSize = 14;
    private int mTitleColor = Color.WHITE;

    public SwipeMenuItem(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    public Drawable getBackground() {
        return mBackground;
    }

    public void setBackground(Drawable background) {
        mBackground = background;
    }

    /**
     * 宽度(px)
     */
    public int getWidth() {
        return mWidth;
    }

    public void setWidth(int width) {
        mWidth = width;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    /**
     * 文字大小(sp)
     */
    public int getTitleSize() {
        return mTitleSize;
    }

    public void setTitleSize(int titleSize) {
        mTitleSize = titleSize;
    }

    public int getTitleColor() {
        return mTitleColor;
    }

    public void setTitleColor(int titleColor) {
        mTitleColor = titleColor;
    }
}
