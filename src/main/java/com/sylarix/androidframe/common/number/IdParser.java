/*
 * Parses server strings into int, long, double or float, and returns a default instead of throwing
 * on null, blank, "null" or malformed text. Every public method ends in parseIntOrDefault,
 * parseLongOrDefault or parseDoubleOrDefault. Each of these first runs clean and then parses the
 * text. The int and long parsers fall back to Double.parseDouble, so decimal text is truncated
 * toward zero. Most other methods are aliases with a default of 0.
 */
package com.sylarix.androidframe.common.number;

/**
 * 把服务端下发的字符串（id、类型、金额、距离等）解析成数字；
 * null、空串或非法格式时返回默认值，不抛异常
 */
public class IdParser {

    /**
     * 解析int，失败返回0
     */
    public static int parseInt(String value) {
        return parseIntOrDefault(0, value);
    }

    /**
     * 解析int，失败返回defaultValue
     */
    public static int parseInt(int defaultValue, String value) {
        return parseIntOrDefault(defaultValue, value);
    }

    /**
     * 解析int，失败返回defaultValue；"12.0" 这样的小数按整数部分处理
     */
    public static int parseIntOrDefault(int defaultValue, String value) {
        String text = clean(value);
        if (text == null) {
            return defaultValue;
        }
        try {
            // Plain integers take this fast path. Text like "12.5" or "99999999999" throws here
            // and drops to the double path.
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            try {
                double d = Double.parseDouble(text);
                // NaN and Infinity parse as doubles but are sent to the default rather than cast.
                if (Double.isNaN(d) || Double.isInfinite(d)) {
                    return defaultValue;
                }
                // The cast truncates toward zero and saturates at the int bounds: "12.9" gives 12,
                // "-3.7" gives -3, and "1e10" gives Integer.MAX_VALUE rather than the default.
                return (int) d;
            } catch (NumberFormatException e2) {
                return defaultValue;
            }
        }
    }

    public static int toInt(String value) {
        return parseInt(value);
    }

    /**
     * id 解析，失败返回0
     */
    public static int parse(String value) {
        return parseInt(value);
    }

    public static int parseId(String value) {
        return parseInt(value);
    }

    /**
     * 类型字段解析，失败返回0
     */
    public static int parseType(String value) {
        return parseInt(value);
    }

    /**
     * 解析出的值大于0时返回该值，否则返回defaultValue
     */
    public static int pickValid(int defaultValue, String value) {
        int result = parseIntOrDefault(defaultValue, value);
        // A parsed 0 or negative value falls back to defaultValue, so pickValid(5, "-2") gives 5.
        return result > 0 ? result : defaultValue;
    }

    /**
     * 规整为数字id字符串，无效时为"0"
     */
    public static String toIdString(String value) {
        // Malformed input becomes "0", and "12.0" becomes "12" because the long parser truncates
        // decimals.
        return String.valueOf(parseLong(value));
    }

    /**
     * 解析long，失败返回0
     */
    public static long parseLong(String value) {
        return parseLongOrDefault(0L, value);
    }

    public static long parseLongOrDefault(long defaultValue, String value) {
        String text = clean(value);
        if (text == null) {
            return defaultValue;
        }
        try {
            return Long.parseLong(text);
        } catch (NumberFormatException e) {
            try {
                double d = Double.parseDouble(text);
                if (Double.isNaN(d) || Double.isInfinite(d)) {
                    return defaultValue;
                }
                // Same truncation and saturation as the int version, at the long bounds.
                return (long) d;
            } catch (NumberFormatException e2) {
                return defaultValue;
            }
        }
    }

    /**
     * 解析double，失败返回0
     */
    public static double parseDouble(String value) {
        return parseDoubleOrDefault(0.0, value);
    }

    public static double parseDoubleOrDefault(double defaultValue, String value) {
        String text = clean(value);
        if (text == null) {
            return defaultValue;
        }
        try {
            double d = Double.parseDouble(text);
            // Only NaN maps to the default here. Infinity, including an overflowing value like
            // "1e400", is returned as is, unlike in the int and long parsers.
            return Double.isNaN(d) ? defaultValue : d;
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static double toDouble(String value) {
        return parseDouble(value);
    }

    public static double toDouble(double defaultValue, String value) {
        return parseDoubleOrDefault(defaultValue, value);
    }

    public static double parseNumber(String value) {
        return parseDouble(value);
    }

    /**
     * 距离解析（单位不变），失败返回0
     */
    public static double parseDistance(String value) {
        return parseDouble(value);
    }

    /**
     * 解析float，失败返回0
     */
    public static float parseFloat(String value) {
        // A failure becomes 0.0 before the cast. Narrowing to float can drop precision from larger
        // or finer values.
        return (float) parseDouble(value);
    }

    /**
     * 去掉首尾空白和千分位逗号；空内容返回null
     */
    private static String clean(String value) {
        if (value == null) {
            return null;
        }
        // Commas are removed wherever they appear, so "1,234" parses as 1234 and "1,2" as 12.
        String text = value.trim().replace(",", "");
        // The literal text "null", in any letter case, counts as missing and yields the default.
        if (text.length() == 0 || "null".equalsIgnoreCase(text)) {
            return null;
        }
        return text;
    }
}
