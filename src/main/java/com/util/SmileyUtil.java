/*
 * Shows emoticon shortcut codes in a message as inline images. The constructor pairs YWSmilyMgr's
 * shortcut list with its drawable-resource list by position into a map. buildSpannable scans for
 * each "/:" marker, tries the map's shortcuts at that spot and covers the first match with a
 * square ImageSpan.
 */
package com.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.TypedValue;

import com.alibaba.mobileim.ui.chat.widget.YWSmilyMgr;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 把消息里的表情快捷文字(如 "/:001")显示成表情图片
 */
public class SmileyUtil {
    private final Map<String, Integer> smilies = new HashMap<String, Integer>();

    public SmileyUtil(Context context) {
        List<String> shortCuts = YWSmilyMgr.getShortCuts();
        List<Integer> smilyRes = YWSmilyMgr.getSmilyRes();
        // Pairs by index and stops at the shorter list, so extra entries in either list are left
        // out of the map.
        for (int i = 0; i < shortCuts.size() && i < smilyRes.size(); i++) {
            smilies.put(shortCuts.get(i), smilyRes.get(i));
        }
    }

    /**
     * 表情图片为 sizeSp 大小的正方形；内容为空时返回null
     */
    public SpannableString buildSpannable(String content, Context context, int sizeSp) {
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        SpannableString spannable = new SpannableString(content);
        // Converts sp to pixels with the current display metrics; the cast truncates the fraction.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sizeSp, context.getResources().getDisplayMetrics());
        int start = content.indexOf("/:");
        while (start >= 0) {
            int end = start;
            // The first key in the HashMap's iteration order that matches at this position is
            // used.
            for (String shortCut : smilies.keySet()) {
                if (content.startsWith(shortCut, start)) {
                    Drawable drawable = context.getResources().getDrawable(smilies.get(shortCut));
                    drawable.setBounds(0, 0, size, size);
                    end = start + shortCut.length();
                    spannable.setSpan(new ImageSpan(drawable), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    break;
                }
            }
            // Resumes after a matched shortcut, or one character past an unmatched "/:", so the
            // search always moves forward. For example, a 5-char match at 4 resumes at 9.
            start = content.indexOf("/:", Math.max(end, start + 1));
        }
        return spannable;
    }
}
