/*
 * Null-tolerant emptiness check for any collection: null and size zero both count as empty.
 */
package com.sylarix.module.util;

import java.util.Collection;

/**
 * 集合工具类
 */
public class CollectionUtils {

    /**
     * 集合为null或没有元素
     */
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
