/*
 * Null-safe emptiness checks, so callers need no separate null test before looking at size or
 * length.
 */
package com.sylarix.androidframe.common.collection;

import java.util.Collection;

/**
 * 集合、数组工具类
 */
public class CollectionUtils {

    /**
     * 集合为null或没有元素
     */
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /**
     * 数组为null或没有元素
     */
    public static <T> boolean isEmpty(T[] array) {
        return array == null || array.length == 0;
    }
}
