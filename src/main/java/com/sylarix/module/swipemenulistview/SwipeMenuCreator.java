/*
 * Callback that fills a newly built row's SwipeMenu with its items.
 */
package com.sylarix.module.swipemenulistview;

/**
 * 为每一行创建侧滑菜单的菜单项
 */
public interface SwipeMenuCreator {

    void create(SwipeMenu menu);
}
