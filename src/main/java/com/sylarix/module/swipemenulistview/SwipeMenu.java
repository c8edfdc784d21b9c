/*
 * Holds the ordered menu items for one list row and that row's adapter view type. SwipeMenuAdapter
 * sets the type before handing the menu to the SwipeMenuCreator, so the creator can vary items by
 * row type.
 */
package com.sylarix.module.swipemenulistview;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * 一行的侧滑菜单，由若干菜单项从左到右排列
 */
public class SwipeMenu {

    private Context mContext;
    /**
     * Item order here is the left-to-right order of the buttons and the index reported on click.
     */
    private List<SwipeMenuItem> mItems = new ArrayList<SwipeMenuItem>();
    private int mViewType;

    public SwipeMenu(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    public void addMenuItem(SwipeMenuItem item) {
        mItems.add(item);
    }

    public List<SwipeMenuItem> getMenuItems() {
        return mItems;
    }

    /**
     * 菜单所在行的条目类型
     */
    public int getViewType() {
        return mViewType;
    }

    /**
     * Package-private: set by SwipeMenuAdapter when a row layout is first built.
     */
    void setViewType(int viewType) {
        mViewType = viewType;
    }
}
