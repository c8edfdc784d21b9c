/*
 * Two independent string helpers: one formats a discount value for display, the other extracts the
 * text between two markers.
 */
package app.zalletix.a15509.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 折扣文字处理：服务器下发的折扣数值转换为显示用的文字
 */
public class DiscountFormatter {

    /**
     * 折扣数值保留一位小数并去掉多余的0，例如 "8.50" → "8.5"，"9.00" → "9"，"0" → "0"。
     * 不是数字时返回空字符串(调用方此时不显示折扣)
     */
    public static String format(String discount) {
        if (discount == null || discount.trim().length() == 0) {
            return "";
        }
        try {
            // HALF_UP rounding: "8.45" becomes 8.5 and "9.96" becomes 10.0.
            BigDecimal value = new BigDecimal(discount.trim()).setScale(1, RoundingMode.HALF_UP);
            if (value.signum() == 0) {
                // Zero is returned directly, so "0.00" and "-0.04" both show "0".
                return "0";
            }
            // toPlainString avoids the exponent form: 10.0 stripped is 1E+1, but it prints "10".
            return value.stripTrailingZeros().toPlainString();
        } catch (NumberFormatException e) {
            return "";
        }
    }

    /**
     * 取text中位于start与end之间的文字，例如 ("邀请", "参团", "支付成功后邀请2人参团") → "2人"。
     * 找不到start，或其后找不到end时返回null
     */
    public static String substringBetween(String start, String end, String text) {
        if (text == null || start == null || end == null) {
            return null;
        }
        int startIndex = text.indexOf(start);
        if (startIndex < 0) {
            return null;
        }
        startIndex += start.length();
        // The end marker is searched only after the start marker, so with both markers set to "a",
        // the text "xaya" gives "y".
        int endIndex = text.indexOf(end, startIndex);
        if (endIndex < 0) {
            return null;
        }
        return text.substring(startIndex, endIndex);
    }
}
