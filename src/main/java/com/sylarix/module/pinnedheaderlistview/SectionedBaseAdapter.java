/*
 * Flattens sections into one list in which each section is a header row followed by its items,
 * while subclasses give counts and views per section. Position lookups walk the sections from the
 * start and store their results in SparseIntArray caches, and the section count and total row
 * count are cached too. notifyDataSetChanged and notifyDataSetInvalidated clear all of these, so
 * subclasses must call one of them whenever their section data changes. Headers and items are two
 * view types, and header rows are not enabled.
 */
package com.sylarix.module.pinnedheaderlistview;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 分组适配器：每组先是一行组头，然后是组内各项
 * 子类按组提供数量、组头view和条目view，这里换算成ListView的扁平位置
 */
public abstract class SectionedBaseAdapter extends BaseAdapter {

    private static final int HEADER_VIEW_TYPE = 0;
    private static final int ITEM_VIEW_TYPE = 1;

    /** 扁平位置 -> 组，扁平位置 -> 组内位置，组 -> 组内数量 */
    private SparseIntArray mSectionCache = new SparseIntArray();
    private SparseIntArray mSectionPositionCache = new SparseIntArray();
    private SparseIntArray mSectionCountCache = new SparseIntArray();
    /**
     * -1 means not yet computed, because 0 is a valid cached value.
     */
    private int mCount = -1;
    private int mSectionCount = -1;
    /** 分组前的原始数据，子类据此分组 */
    private List<Object> mDatas = new ArrayList<Object>();

    public SectionedBaseAdapter() {
    }

    public SectionedBaseAdapter(Context context) {
    }

    public abstract Object getItem(int section, int position);

    public abstract long getItemId(int section, int position);

    public abstract int getSectionCount();

    public abstract int getCountForSection(int section);

    public abstract View getItemView(int section, int position, View convertView, ViewGroup parent);

    public abstract View getSectionHeaderView(int section, View convertView, ViewGroup parent);

    /**
     * 追加原始数据
     */
    @SuppressWarnings("unchecked")
    public void addData(List list) {
        if (list != null) {
            mDatas.addAll(list);
        }
        // Notifies even for a null list, which still clears the position caches.
        notifyDataSetChanged();
    }

    /**
     * 清空原始数据
     */
    public void clear() {
        mDatas.clear();
        notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetChanged() {
        // Caches are cleared before observers are told, so the list's following getCount and
        // getView calls recompute.
        clearCache();
        super.notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetInvalidated() {
        clearCache();
        super.notifyDataSetInvalidated();
    }

    private void clearCache() {
        mSectionCache.clear();
        mSectionPositionCache.clear();
        mSectionCountCache.clear();
        mCount = -1;
        mSectionCount = -1;
    }

    @Override
    public final int getCount() {
        if (mCount >= 0) {
            return mCount;
        }
        int count = 0;
        for (int i = 0; i < internalGetSectionCount(); i++) {
            // The +1 is the header row; e.g. sections of 2 and 3 items give 3 + 4 = 7 rows.
            count += internalGetCountForSection(i) + 1;
        }
        mCount = count;
        return count;
    }

    @Override
    public final Object getItem(int position) {
        if (isSectionHeader(position)) {
            // Header rows have no item: null here and -1 from getItemId.
            return null;
        }
        return getItem(getSectionForPosition(position), getPositionInSectionForPosition(position));
    }

    @Override
    public final long getItemId(int position) {
        if (isSectionHeader(position)) {
            return -1;
        }
        return getItemId(getSectionForPosition(position), getPositionInSectionForPosition(position));
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        int section = getSectionForPosition(position);
        if (isSectionHeader(position)) {
            // Header rows go to getSectionHeaderView with no position inside the section.
            return getSectionHeaderView(section, convertView, parent);
        }
        return getItemView(section, getPositionInSectionForPosition(position), convertView, parent);
    }

    @Override
    public final int getItemViewType(int position) {
        // Both values must stay below getViewTypeCount, which is 2.
        return isSectionHeader(position) ? HEADER_VIEW_TYPE : ITEM_VIEW_TYPE;
    }

    @Override
    public final int getViewTypeCount() {
        return 2;
    }

    /**
     * 组头不可点击
     */
    @Override
    public boolean isEnabled(int position) {
        return !isSectionHeader(position);
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    /**
     * 扁平位置所在的组
     */
    public final int getSectionForPosition(int position) {
        // -1 marks a miss because valid sections are 0 or more.
        int cached = mSectionCache.get(position, -1);
        if (cached >= 0) {
            return cached;
        }
        int sectionStart = 0;
        for (int i = 0; i < internalGetSectionCount(); i++) {
            int sectionEnd = sectionStart + internalGetCountForSection(i) + 1;
            // Example with sections of 2 and 3 items: section 0 covers flat positions 0 to 2 and
            // section 1 covers 3 to 6, so position 4 maps to section 1.
            if (position >= sectionStart && position < sectionEnd) {
                mSectionCache.put(position, i);
                return i;
            }
            sectionStart = sectionEnd;
        }
        // Positions past the last row give section 0 and are not cached.
        return 0;
    }

    /**
     * 扁平位置在组内的位置，组头为-1
     */
    public int getPositionInSectionForPosition(int position) {
        // MIN_VALUE marks a miss because -1 is a real result here (header rows).
        int cached = mSectionPositionCache.get(position, Integer.MIN_VALUE);
        if (cached != Integer.MIN_VALUE) {
            return cached;
        }
        int sectionStart = 0;
        for (int i = 0; i < internalGetSectionCount(); i++) {
            int sectionEnd = sectionStart + internalGetCountForSection(i) + 1;
            if (position >= sectionStart && position < sectionEnd) {
                // The header row gives -1; e.g. position 4 in a section starting at 3 gives 0, its
                // first item.
                int positionInSection = position - sectionStart - 1;
                mSectionPositionCache.put(position, positionInSection);
                return positionInSection;
            }
            sectionStart = sectionEnd;
        }
        // Positions outside every section give 0 and are not cached.
        return 0;
    }

    /**
     * 扁平位置是否是组头
     */
    public final boolean isSectionHeader(int position) {
        // Not cached: walks the section starts until it reaches or passes position; with sections
        // of 2 and 3 items the starts are 0 and 3, so 3 is a header and 4 is not.
        int sectionStart = 0;
        for (int i = 0; i < internalGetSectionCount(); i++) {
            if (position == sectionStart) {
                return true;
            } else if (position < sectionStart) {
                return false;
            }
            sectionStart += internalGetCountForSection(i) + 1;
        }
        // Positions at or beyond the total row count are not headers.
        return false;
    }

    private int internalGetCountForSection(int section) {
        int cached = mSectionCountCache.get(section, -1);
        if (cached >= 0) {
            return cached;
        }
        int count = getCountForSection(section);
        // Kept until the next clearCache, so getCountForSection is asked once per section per data
        // change.
        mSectionCountCache.put(section, count);
        return count;
    }

    private int internalGetSectionCount() {
        if (mSectionCount >= 0) {
            return mSectionCount;
        }
        mSectionCount = getSectionCount();
        return mSectionCount;
    }
}
