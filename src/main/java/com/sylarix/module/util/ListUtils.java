/*
 * Null-tolerant list helpers: an emptiness check and conversions that turn null into a new empty
 * ArrayList.
 */
package com.sylarix.module.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * 列表工具类
 */
public class ListUtils {

    /**
     * 列表为null或没有元素
     */
    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    /**
     * 数组转列表，null返回空列表
     */
    public static <T> List<T> toList(T[] array) {
        if (array == null) {
            return new ArrayList<T>();
        }
        // Copied into an ArrayList so the result can grow, unlike the fixed-size Arrays.asList
        // view.
        return new ArrayList<T>(Arrays.asList(array));
    }

    /**
     * null返回空列表
     */
    public static <T> List<T> toList(List<T> list) {
        if (list == null) {
            return new ArrayList<T>();
        }
        // A non-null list is returned as is, not copied.
        return list;
    }
}
