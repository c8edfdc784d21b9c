/*
 * Finds a child view by id within the given view, returning a plain View with no cast.
 */
package com.sylarix.module.util;

import android.view.View;

/**
 * view工具类
 */
public class ViewUtils {

    /**
     * 在view中查找id对应的子view
     */
    public static View findView(View view, int id) {
        return view.findViewById(id);
    }
}
