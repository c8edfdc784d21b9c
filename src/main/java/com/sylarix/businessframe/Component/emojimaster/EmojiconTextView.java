/*
 * A TextView that, unless useSystemDefault is set, wraps each emoji code point of new text in an
 * AbsoluteSizeSpan of emojiconSize pixels. setText(CharSequence) and setEmojiconSize both end in
 * the overridden setText(CharSequence, BufferType), which is where the spans are added.
 */
package com.sylarix.businessframe.Component.emojimaster;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 可显示表情的TextView：不使用系统默认时，文字中的表情按表情尺寸显示
 */
public class EmojiconTextView extends TextView {

    private int emojiconSize;
    private boolean useSystemDefault = false;

    public EmojiconTextView(Context context) {
        super(context);
        init();
    }

    public EmojiconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EmojiconTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // Runs after the super constructor, so the size includes any textSize set through XML
        // attributes.
        emojiconSize = (int) getTextSize();
    }

    /**
     * 是否使用系统默认的表情显示
     */
    public void setUseSystemDefault(boolean useSystemDefault) {
        // Affects only later setText calls; text already shown keeps its spans.
        this.useSystemDefault = useSystemDefault;
    }

    /**
     * 表情显示尺寸(px)
     */
    public void setEmojiconSize(int pixels) {
        this.emojiconSize = pixels;
        super.setText(getText());
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // emojiconSize is still 0 if setText runs from the TextView constructor before init, and
        // the > 0 check then leaves the text unchanged.
        if (!useSystemDefault && text != null && text.length() > 0 && emojiconSize > 0) {
            SpannableStringBuilder builder = new SpannableStringBuilder(text);
            addEmojis(builder);
            text = builder;
        }
        super.setText(text, type);
    }

    /**
     * 给文字中的表情字符加上尺寸
     */
    private void addEmojis(SpannableStringBuilder text) {
        int i = 0;
        while (i < text.length()) {
            // Steps by code point, so a character outside the BMP, such as U+1F600 stored as two
            // chars, gets one span covering both.
            int codePoint = Character.codePointAt(text, i);
            int count = Character.charCount(codePoint);
            if (isEmoji(codePoint)) {
                text.setSpan(new AbsoluteSizeSpan(emojiconSize), i, i + count, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            i += count;
        }
    }

    private static boolean isEmoji(int codePoint) {
        // A variation selector after an emoji lies outside these ranges and keeps the normal size.
        return (codePoint >= 0x1F300 && codePoint <= 0x1FAFF)  // 图形符号、表情
                || (codePoint >= 0x2600 && codePoint <= 0x27BF) // 杂项符号、装饰符号
                || (codePoint >= 0x1F1E6 && codePoint <= 0x1F1FF); // 旗帜
    }
}
