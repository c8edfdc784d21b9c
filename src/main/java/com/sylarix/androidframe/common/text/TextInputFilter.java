/*
 * Strips characters from typed or pasted text before the field accepts it. Line breaks, tabs,
 * surrogate halves, control, private-use and other-symbol characters are dropped, and everything
 * else is kept in order.
 */
package com.sylarix.androidframe.common.text;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 输入过滤：去掉表情符号、换行等，只保留普通文字
 */
public class TextInputFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // The builder stays null until the first rejected character, so input with nothing to
        // remove allocates nothing and is accepted unchanged; e.g. "ab\ncd" creates it at i=2
        // holding "ab", then appends c and d, giving "abcd".
        StringBuilder builder = null;
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            if (isAllowed(source, i)) {
                if (builder != null) {
                    builder.append(c);
                }
            } else if (builder == null) {
                builder = new StringBuilder(end - start);
                builder.append(source, start, i);
            }
        }
        // null 表示原样接受
        return builder == null ? null : builder.toString();
    }

    private boolean isAllowed(CharSequence source, int index) {
        char c = source.charAt(index);
        if (c == '\n' || c == '\r' || c == '\t') {
            return false;
        }
        // 代理对（表情等补充平面字符）
        if (Character.isSurrogate(c)) {
            // Each half of a surrogate pair is rejected on its own, so a supplementary-plane
            // character is removed whole and no broken half is left behind.
            return false;
        }
        int type = Character.getType(c);
        return type != Character.OTHER_SYMBOL && type != Character.CONTROL && type != Character.PRIVATE_USE;
    }
}
