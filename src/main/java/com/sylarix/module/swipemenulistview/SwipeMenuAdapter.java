/*
 * Wraps the caller's ListAdapter so that each row view handed to the list is a SwipeMenuLayout
 * holding the caller's row view next to a menu. Every other adapter call is forwarded unchanged,
 * so counts, ids, view types and observers stay the caller's. A menu is built from the list's
 * SwipeMenuCreator only when a new row layout is created; recycled layouts keep the menu they were
 * built with.
 */
package com.sylarix.module.swipemenulistview;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

/**
 * 把条目view包进SwipeMenuLayout，其余都交给原适配器
 */
class SwipeMenuAdapter implements WrapperListAdapter {

    private final ListAdapter mAdapter;
    private final SwipeMenuListView mListView;

    SwipeMenuAdapter(ListAdapter adapter, SwipeMenuListView listView) {
        mAdapter = adapter;
        mListView = listView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SwipeMenuLayout layout;
        // Recycled row: the list only hands back views of the same view type, and the types here
        // are the caller's, so the existing menu still fits. It is closed so a menu left open at
        // an earlier position does not appear on the new one.
        if (convertView instanceof SwipeMenuLayout) {
            layout = (SwipeMenuLayout) convertView;
            layout.closeMenu();
            // The caller's adapter recycles the inner content view, not the wrapper;
            // setContentView does nothing when the same view comes back.
            View content = mAdapter.getView(position, layout.getContentView(), parent);
            layout.setContentView(content);
        } else {
            View content = mAdapter.getView(position, null, parent);
            // A null row view could not be added to the layout, so an empty View is used instead.
            if (content == null) {
                content = new View(mListView.getContext());
            }
            SwipeMenu menu = new SwipeMenu(mListView.getContext());
            // The type is set before the creator runs so it can choose items per row type.
            menu.setViewType(mAdapter.getItemViewType(position));
            // Without a creator the menu is empty; findTouchView then ignores the row because its
            // menu width is 0.
            if (mListView.getMenuCreator() != null) {
                mListView.getMenuCreator().create(menu);
            }
            layout = new SwipeMenuLayout(mListView.getContext(), content, menu, mListView);
        }
        // Updated on every bind so menu clicks report the row's current data position.
        layout.setPosition(position);
        return layout;
    }

    @Override
    public ListAdapter getWrappedAdapter() {
        return mAdapter;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return mAdapter.areAllItemsEnabled();
    }

    @Override
    public boolean isEnabled(int position) {
        return mAdapter.isEnabled(position);
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        mAdapter.registerDataSetObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        mAdapter.unregisterDataSetObserver(observer);
    }

    @Override
    public int getCount() {
        return mAdapter.getCount();
    }

    @Override
    public Object getItem(int position) {
        return mAdapter.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return mAdapter.getItemId(position);
    }

    @Override
    public boolean hasStableIds() {
        return mAdapter.hasStableIds();
    }

    @Override
    public int getItemViewType(int position) {
        return mAdapter.getItemViewType(position);
    }

    @Override
    public int getViewTypeCount() {
        return mAdapter.getViewTypeCount();
    }

    @Override
    public boolean isEmpty() {
        return mAdapter.isEmpty();
    }
}
