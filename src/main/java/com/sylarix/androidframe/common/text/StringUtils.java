/*
 * Forwards the empty, blank and TextView text helpers to StringUtils2, so both classes share one
 * implementation and the same null handling.
 */
package com.sylarix.androidframe.common.text;

import android.widget.TextView;

/**
 * 字符串工具类
 */
public class StringUtils {

    /**
     * 为null或长度为0
     */
    public static boolean isEmpty(CharSequence str) {
        return StringUtils2.isEmpty(str);
    }

    /**
     * 为null或只有空白字符
     */
    public static boolean isBlank(CharSequence str) {
        return StringUtils2.isBlank(str);
    }

    /**
     * 设置文本，null显示为空
     */
    public static void setText(TextView textView, CharSequence text) {
        StringUtils2.setText(textView, text);
    }
}
