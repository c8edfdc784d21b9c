/*
 * Applies one foreground colour, bold or absolute-size span to a range of text and returns a
 * SpannableStringBuilder. Every public method ends in setSpanSafely, through colorRange,
 * colorFrom, styleRange or setSizeSpan. The other names are plain aliases of these. toBuilder
 * decides whether the caller's builder is changed in place or a copy is made. setSpanSafely clamps
 * the indices so values outside the text never throw.
 */
package com.sylarix.androidframe.common.text;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

/**
 * 文字局部着色、加粗、改字号
 * <p>
 * 传入 SpannableStringBuilder 时直接在其上设置并返回它本身，其余文本新建一个；
 * start/end 超出文本时截到文本范围内，end 不含
 */
public class SpanUtils {

    // ---------- 着色（颜色值） ----------

    /**
     * [start, end) 着色
     */
    public static SpannableStringBuilder colorRange(CharSequence text, int color, int start, int end) {
        // Each call adds a new ForegroundColorSpan, so repeated calls stack spans on the same
        // builder rather than replace one.
        return setSpanSafely(text, new ForegroundColorSpan(color), start, end);
    }

    /**
     * 从start到末尾着色
     */
    public static SpannableStringBuilder colorFrom(CharSequence text, int color, int start) {
        SpannableStringBuilder builder = toBuilder(text);
        // The length is read after conversion, so null text ends up colouring nothing. Passing the
        // builder on means colorRange reuses it instead of copying again.
        return colorRange(builder, color, start, builder.length());
    }

    public static SpannableStringBuilder colorText(CharSequence text, int color, int start, int end) {
        // Alias of colorRange, like the other four-argument int-colour names that follow.
        return colorRange(text, color, start, end);
    }

    public static SpannableStringBuilder colorText(CharSequence text, int color, int start) {
        // These three-index overloads colour from start to the end of the text through colorFrom.
        return colorFrom(text, color, start);
    }

    public static SpannableStringBuilder colorSpan(CharSequence text, int color, int start, int end) {
        return colorRange(text, color, start, end);
    }

    public static SpannableStringBuilder setColorSpan(CharSequence text, int color, int start, int end) {
        return colorRange(text, color, start, end);
    }

    public static SpannableStringBuilder buildColorSpan(CharSequence text, int color, int start, int end) {
        return colorRange(text, color, start, end);
    }

    public static SpannableStringBuilder applyColorSpan(CharSequence text, int color, int start, int end) {
        return colorRange(text, color, start, end);
    }

    public static SpannableStringBuilder highlight(CharSequence text, int color, int start, int end) {
        return colorRange(text, color, start, end);
    }

    public static SpannableStringBuilder highlightByColor(CharSequence text, int color, int start, int end) {
        return colorRange(text, color, start, end);
    }

    public static SpannableStringBuilder highlight(CharSequence text, int color, int start) {
        return colorFrom(text, color, start);
    }

    public static SpannableStringBuilder highlightFrom(CharSequence text, int color, int start) {
        return colorFrom(text, color, start);
    }

    public static SpannableStringBuilder colorize(CharSequence text, int color, int start) {
        return colorFrom(text, color, start);
    }

    public static SpannableStringBuilder setColor(CharSequence text, int color, int start) {
        return colorFrom(text, color, start);
    }

    // ---------- 着色（"#RRGGBB"） ----------

    public static SpannableStringBuilder colorText(CharSequence text, String colorHex, int start, int end) {
        // Color.parseColor throws IllegalArgumentException on text it cannot parse, before any
        // span is set. It accepts "#RRGGBB" and "#AARRGGBB".
        return colorRange(text, Color.parseColor(colorHex), start, end);
    }

    public static SpannableStringBuilder highlight(CharSequence text, String colorHex, int start, int end) {
        return colorRange(text, Color.parseColor(colorHex), start, end);
    }

    public static SpannableStringBuilder highlightByHex(CharSequence text, String colorHex, int start, int end) {
        return colorRange(text, Color.parseColor(colorHex), start, end);
    }

    public static SpannableStringBuilder setColor(CharSequence text, String colorHex, int start, int end) {
        return colorRange(text, Color.parseColor(colorHex), start, end);
    }

    public static SpannableStringBuilder highlight(CharSequence text, String colorHex, int start) {
        // Hex variant of colorFrom. The colour string is parsed before the text is touched, as in
        // the ranged hex overloads.
        return colorFrom(text, Color.parseColor(colorHex), start);
    }

    public static SpannableStringBuilder highlightFrom(CharSequence text, String colorHex, int start) {
        return colorFrom(text, Color.parseColor(colorHex), start);
    }

    // ---------- 加粗 ----------

    /**
     * [start, end) 加粗
     */
    public static SpannableStringBuilder styleRange(CharSequence text, int start, int end) {
        // Only Typeface.BOLD is applied. Each call adds a separate StyleSpan.
        return setSpanSafely(text, new StyleSpan(Typeface.BOLD), start, end);
    }

    public static SpannableStringBuilder styleSpan(CharSequence text, int start, int end) {
        return styleRange(text, start, end);
    }

    public static SpannableStringBuilder applyStyle(CharSequence text, int start, int end) {
        return styleRange(text, start, end);
    }

    public static SpannableStringBuilder applyStyleSpan(CharSequence text, int start, int end) {
        return styleRange(text, start, end);
    }

    public static SpannableStringBuilder setBold(CharSequence text, int start, int end) {
        return styleRange(text, start, end);
    }

    public static SpannableStringBuilder boldRange(CharSequence text, int start, int end) {
        return styleRange(text, start, end);
    }

    public static SpannableStringBuilder emphasizeRange(CharSequence text, int start, int end) {
        return styleRange(text, start, end);
    }

    /**
     * Despite its generic name, this three-index overload bolds. The four-argument setSpan below
     * sets a size instead.
     */
    public static SpannableStringBuilder setSpan(CharSequence text, int start, int end) {
        return styleRange(text, start, end);
    }

    // ---------- 字号 ----------

    /**
     * [start, end) 的字号设为size（px）
     */
    public static SpannableStringBuilder setSizeSpan(CharSequence text, int size, int start, int end) {
        // AbsoluteSizeSpan(int) reads size as pixels, not dp or sp.
        return setSpanSafely(text, new AbsoluteSizeSpan(size), start, end);
    }

    /**
     * In this four-argument setSpan overload, the int after text is a pixel size, unlike the
     * three-argument bold version.
     */
    public static SpannableStringBuilder setSpan(CharSequence text, int size, int start, int end) {
        return setSizeSpan(text, size, start, end);
    }

    // ----------

    private static SpannableStringBuilder toBuilder(CharSequence text) {
        // A builder passed in is returned itself, so spans build up on the caller's object. Any
        // other CharSequence is copied into a new builder, which keeps the spans of Spanned input.
        if (text instanceof SpannableStringBuilder) {
            return (SpannableStringBuilder) text;
        }
        // Null becomes an empty builder, so every range clamps to empty and no span is set.
        return new SpannableStringBuilder(text == null ? "" : text);
    }

    private static SpannableStringBuilder setSpanSafely(CharSequence text, Object span, int start, int end) {
        SpannableStringBuilder builder = toBuilder(text);
        int length = builder.length();
        // start is clamped into [0, length]. For example, with length 5, start -2 gives 0 and
        // start 9 gives 5.
        int from = Math.max(0, Math.min(start, length));
        // end is clamped to length and never falls below from. A reversed range such as start 3,
        // end 1 becomes 3..3 and is skipped.
        int to = Math.max(from, Math.min(end, length));
        // Empty ranges are skipped because a zero-length SPAN_EXCLUSIVE_EXCLUSIVE span makes
        // setSpan throw.
        if (to > from) {
            // With EXCLUSIVE_EXCLUSIVE, text later inserted at either edge of the range stays
            // outside the span.
            builder.setSpan(span, from, to, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }
}
