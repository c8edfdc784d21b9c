/*
 * Normalizes parameter strings so callers never get null: null becomes "", and " a " becomes "a".
 */
package com.sylarix.androidframe.common.convert;

/**
 * 请求参数字符串转换
 */
public class StringConverter {

    /**
     * null 转为空串，其余去掉首尾空白
     */
    public static String convert(String value) {
        return value == null ? "" : value.trim();
    }
}
