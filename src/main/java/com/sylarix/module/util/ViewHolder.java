/*
 * Caches child views by id in a SparseArray kept as the row view's tag, so repeated binds of a
 * recycled view skip findViewById.
 */
package com.sylarix.module.util;

import android.util.SparseArray;
import android.view.View;

/**
 * 通用ViewHolder，子view缓存在convertView的tag中
 */
public class ViewHolder {

    @SuppressWarnings("unchecked")
    public static <T extends View> T get(View convertView, int id) {
        SparseArray<View> viewHolder;
        Object tag = convertView.getTag();
        // Any other tag already on the view is replaced by the cache.
        if (tag instanceof SparseArray) {
            viewHolder = (SparseArray<View>) tag;
        } else {
            viewHolder = new SparseArray<View>();
            convertView.setTag(viewHolder);
        }
        View childView = viewHolder.get(id);
        if (childView == null) {
            childView = convertView.findViewById(id);
            // A null result is stored too, but is searched again next time because get returns
            // null for it.
            viewHolder.put(id, childView);
        }
        return (T) childView;
    }
}
