/*
 * RecyclerView adapter that flattens a menu tree into one list. notifyUpdateMenu asks the subclass
 * for the top-level menus, walks each one in preorder into a new list, swaps that list in and
 * refreshes the view. Every node of the tree is listed. View type, holder creation and binding are
 * all delegated to the subclass's abstract methods, using the menu at each position.
 */
package com.sylarix.androidframe.customView;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 多级菜单的RecyclerView适配器: 将 onCreateExpandableMenu 给出的菜单树按先序展开成列表显示，
 * 每一项的 viewType 由 getMenuViewType 决定
 */
public abstract class ExpandableAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Flattened rows behind every position lookup; empty until notifyUpdateMenu is first called.
     */
    private List<ExpandableMenu> mShowExpandableMenus = new ArrayList<>();

    /**
     * 顶级菜单列表，数据未就绪时可返回 null
     */
    public abstract List<? extends ExpandableMenu> onCreateExpandableMenu();

    public abstract int getMenuViewType(ExpandableMenu menu);

    public abstract RecyclerView.ViewHolder onCreateMenuView(ViewGroup parent, int viewType);

    public abstract void onBindMenuData(RecyclerView.ViewHolder holder, ExpandableMenu menu);

    /**
     * 重新获取菜单并刷新列表
     */
    public void notifyUpdateMenu() {
        List<ExpandableMenu> showMenus = new ArrayList<>();
        List<? extends ExpandableMenu> menus = onCreateExpandableMenu();
        if (menus != null) {
            for (ExpandableMenu menu : menus) {
                addMenu(showMenus, menu);
            }
        }
        // A new list is built and then swapped in, so a list returned earlier by
        // getmShowExpandableMenus keeps the old contents.
        mShowExpandableMenus = showMenus;
        notifyDataSetChanged();
    }

    /**
     * Adds a node before its children, recursively; e.g. A with children B and C, where B has
     * child D, gives A, B, D, C. Null nodes and null child lists are skipped, and the tree must
     * have no cycles or the recursion never ends.
     */
    private void addMenu(List<ExpandableMenu> showMenus, ExpandableMenu menu) {
        if (menu == null) {
            return;
        }
        showMenus.add(menu);
        List<? extends ExpandableMenu> children = menu.getChildren();
        if (children != null) {
            for (ExpandableMenu child : children) {
                addMenu(showMenus, child);
            }
        }
    }

    /**
     * 当前显示的菜单（展开后的顺序）
     */
    public List<ExpandableMenu> getmShowExpandableMenus() {
        // Returns the live list, not a copy; changing it without notifying the adapter leaves
        // RecyclerView out of step.
        return mShowExpandableMenus;
    }

    @Override
    public int getItemViewType(int position) {
        return getMenuViewType(mShowExpandableMenus.get(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateMenuView(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindMenuData(holder, mShowExpandableMenus.get(position));
    }

    @Override
    public int getItemCount() {
        return mShowExpandableMenus.size();
    }
}
