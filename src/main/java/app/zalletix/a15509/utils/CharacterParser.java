/*
 * Maps each Chinese character to the uppercase initial of its pinyin by encoding it in GBK and
 * looking the two-byte code up in LETTER_START. ASCII and anything outside the first-level range
 * pass through unchanged. convert walks the text one char at a time and passes non-ASCII chars to
 * firstLetter. The instance holds no state, so the shared singleton can serve any caller.
 */
package app.zalletix.a15509.utils;

import java.io.UnsupportedEncodingException;

/**
 * 汉字转拼音首字母，用于品牌、供应商的字母索引。
 * GB2312一级汉字按拼音排序，按各字母第一个字的编码区间即可查出首字母；
 * 二级汉字(按部首排序)及GB2312以外的字原样保留
 */
public class CharacterParser {

    // 各字母第一个汉字的GB2312编码：啊芭擦搭蛾发噶哈击喀垃妈拿哦啪期然撒塌挖昔压匝，最后一项是一级汉字结束(座之后)
    private static final int[] LETTER_START = {
            0xB0A1, 0xB0C5, 0xB2C1, 0xB4EE, 0xB6EA, 0xB7A2, 0xB8C1, 0xB9FE, 0xBBF7,
            0xBFA6, 0xC0AC, 0xC2E8, 0xC4C3, 0xC5B6, 0xC5BE, 0xC6DA, 0xC8BB, 0xC8F6,
            0xCBFA, 0xCDDA, 0xCEF4, 0xD1B9, 0xD4D1, 0xD7FA};
    /**
     * 23 letters against 24 boundaries: LETTERS[i] covers codes from LETTER_START[i] up to but not
     * including LETTER_START[i+1], so i+1 never runs past the table. I, U and V have no entry.
     */
    private static final char[] LETTERS = "ABCDEFGHJKLMNOPQRSTWXYZ".toCharArray();

    private static CharacterParser instance;

    public static synchronized CharacterParser getInstance() {
        if (instance == null) {
            instance = new CharacterParser();
        }
        return instance;
    }

    /**
     * 把文字中的汉字换成大写拼音首字母，例如 "耐克Nike" → "NKNike"；null返回空字符串
     */
    public String convert(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            builder.append(c < 0x80 ? c : firstLetter(c));
        }
        return builder.toString();
    }

    private char firstLetter(char c) {
        int code;
        try {
            // GBK与GB2312在GB2312的区间内编码相同；第二字节小于0xA1的是GBK扩充的字，不在表里
            byte[] bytes = String.valueOf(c).getBytes("GBK");
            // Single-byte results, such as the replacement byte for a lone surrogate half, and GBK
            // extension codes are kept as they are.
            if (bytes.length != 2 || (bytes[1] & 0xff) < 0xA1) {
                return c;
            }
            // Combines the two bytes into one big-endian code, masking each to 0..255 because Java
            // bytes are signed.
            code = ((bytes[0] & 0xff) << 8) | (bytes[1] & 0xff);
        } catch (UnsupportedEncodingException e) {
            return c;
        }
        // Codes below LETTER_START[0], or at or above the last entry, match no range and the char
        // comes back unchanged; a code equal to LETTER_START[1] yields 'B'.
        for (int i = 0; i < LETTERS.length; i++) {
            if (code >= LETTER_START[i] && code < LETTER_START[i + 1]) {
                return LETTERS[i];
            }
        }
        return c;
    }
}
