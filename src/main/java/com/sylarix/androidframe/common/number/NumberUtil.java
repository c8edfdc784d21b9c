/*
 * Forwards every call straight to IdParser, so inputs get the same cleaning, decimal truncation
 * and default-on-failure behaviour. The overloads without a default return 0 on failure.
 */
package com.sylarix.androidframe.common.number;

/**
 * 数字解析工具类，解析失败时返回默认值（见 {@link IdParser}）
 */
public class NumberUtil {

    public static int toInt(String value) {
        return IdParser.parseInt(value);
    }

    public static int toInt(int defaultValue, String value) {
        // Behaves exactly like toIntOrDefault. Both pass the default straight through.
        return IdParser.parseIntOrDefault(defaultValue, value);
    }

    public static int toIntOrDefault(int defaultValue, String value) {
        return IdParser.parseIntOrDefault(defaultValue, value);
    }

    public static int parseInt(String value) {
        return IdParser.parseInt(value);
    }

    public static int parseId(String value) {
        return IdParser.parseId(value);
    }

    public static double toDouble(String value) {
        return IdParser.parseDouble(value);
    }

    public static double parseDouble(String value) {
        return IdParser.parseDouble(value);
    }
}
