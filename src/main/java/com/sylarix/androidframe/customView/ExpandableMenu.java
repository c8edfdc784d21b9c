package com.sylarix.androidframe.customView;

import java.util.List;

/**
 * 多级菜单中的一项，由 ExpandableAdapter 展示
 */
public interface ExpandableMenu {

    /**
     * 上级菜单，顶级菜单为 null
     */
    ExpandableMenu getParent();

    /**
     * 下级菜单，没有时为空列表
     */
    List<? extends ExpandableMenu> getChildren();

    /**
     * 菜单数据
     */
    Object getData();

    /**
     * 菜单类型（层级: 0 一级, 1 二级, 2 三级...）
     */
    int getType();

    /**
     * 在同级菜单中的位置
     */
    int getIndex();
}
