/*
 * Child view lookup by id with an unchecked cast to the caller's type; all three methods make the
 * same findViewById call.
 */
package com.sylarix.module.util;

import android.view.View;

/**
 * 查找view，省去强制转换
 */
public class ViewFinder {

    /**
     * 在view中查找id对应的子view
     */
    @SuppressWarnings("unchecked")
    public static <T extends View> T find(View view, int id) {
        // A wrong target type fails with ClassCastException at the caller's assignment; an unknown
        // id gives null.
        return (T) view.findViewById(id);
    }

    /**
     * 同find
     */
    public static <T extends View> T findView(View view, int id) {
        return find(view, id);
    }

    /**
     * 同find
     */
    public static <T extends View> T get(View view, int id) {
        return find(view, id);
    }
}
