/*
 * Tree node used as an ExpandableMenu, holding a parent link, a child list, a payload and a
 * position. Its level, which also serves as the menu type, is counted up the parent chain, while
 * the index is the stored position. setParent and setChildren are independent, so keeping both
 * directions consistent is up to the caller.
 */
package com.sylarix.androidframe.customView;

import java.util.ArrayList;
import java.util.List;

/**
 * 多级菜单的节点: 层级由上级节点推算，顶级为 0
 */
public class MenuNode implements ExpandableMenu {

    private MenuNode parent;
    private List<MenuNode> children;
    private Object data;
    private int position;
    private boolean subNode;

    @Override
    public MenuNode getParent() {
        return parent;
    }

    public void setParent(MenuNode parent) {
        this.parent = parent;
    }

    @Override
    public List<MenuNode> getChildren() {
        if (children == null) {
            // A fresh empty list is returned when none is set, so adding to it changes nothing in
            // this node; setChildren is the way to attach children.
            return new ArrayList<>();
        }
        return children;
    }

    public void setChildren(List<MenuNode> children) {
        this.children = children;
    }

    public boolean hasChildren() {
        return children != null && children.size() > 0;
    }

    @Override
    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * 是否为下级节点
     */
    public boolean isSubNode() {
        return subNode;
    }

    /**
     * A plain flag, not derived from parent or level.
     */
    public void setSubNode(boolean subNode) {
        this.subNode = subNode;
    }

    /**
     * 层级: 顶级为 0，每下一级加 1
     */
    public int getLevel() {
        // Recurses up the parents; e.g. root, child, grandchild gives the grandchild level 2. A
        // parent cycle would recurse without end.
        return parent == null ? 0 : parent.getLevel() + 1;
    }

    @Override
    public int getType() {
        return getLevel();
    }

    @Override
    public int getIndex() {
        return position;
    }
}
