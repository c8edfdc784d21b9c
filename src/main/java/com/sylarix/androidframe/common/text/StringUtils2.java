/*
 * Groups null-tolerant string checks, TextView setters, URL encoding, and amount, distance and
 * date formatting. The date methods share one path. Blank input returns an empty string. Otherwise
 * parseDate tries an optional caller pattern, then a 10–13 digit timestamp, then the fixed pattern
 * list, each through strict tryParse, and unparsed text comes back unchanged. Formatters are
 * created per call, so no SimpleDateFormat or DecimalFormat instance is shared between calls.
 */
package com.sylarix.androidframe.common.text;

import android.widget.TextView;

import com.sylarix.businessframe.format.FormatUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 字符串检查、格式化及 TextView 赋值工具类
 */
public class StringUtils2 {

    /**
     * 服务端时间常见的格式，依次尝试
     */
    private static final String[] DATE_PATTERNS = {
            "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd'T'HH:mm:ss",
            "yyyy/MM/dd HH:mm:ss", "yyyy/MM/dd HH:mm", "yyyy-MM-dd", "yyyy/MM/dd"
    };

    /**
     * 为null或长度为0
     */
    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNullOrEmpty(CharSequence str) {
        return isEmpty(str);
    }

    /**
     * 为null或只有空白
     */
    public static boolean isEmptyText(CharSequence str) {
        // Despite the name, this is isBlank, not isEmpty: "  " returns true.
        return isBlank(str);
    }

    /**
     * 为null或只有空白字符
     */
    public static boolean isBlank(CharSequence str) {
        if (str == null) {
            return true;
        }
        for (int i = 0; i < str.length(); i++) {
            // Character.isWhitespace counts tabs and newlines as blank, but not a no-break space
            // (U+00A0).
            if (!Character.isWhitespace(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 两者都为null或equals
     */
    public static boolean isEqual(Object a, Object b) {
        // The result follows a's equals, so, for example, Integer 1 and Long 1 are not equal.
        return a == null ? b == null : a.equals(b);
    }

    public static String emptyIfNull(String str) {
        return str == null ? "" : str;
    }

    /**
     * 设置文本，null显示为空
     */
    public static void setText(TextView textView, CharSequence text) {
        if (textView == null) {
            return;
        }
        // Null is passed on as an empty string, so the view is cleared rather than keeping its old
        // text.
        textView.setText(text == null ? "" : text);
    }

    /**
     * textView为null时忽略，文本为null时显示为空
     */
    public static void setTextSafely(TextView textView, CharSequence text) {
        setText(textView, text);
    }

    /**
     * 文本为空时清空内容，让 TextView 显示其hint
     */
    public static void setTextOrHint(TextView textView, CharSequence text) {
        if (textView == null) {
            return;
        }
        // Whitespace-only text is cleared as well, whereas setText would display the spaces.
        textView.setText(isBlank(text) ? "" : text);
    }

    /**
     * 显示城市名，无城市时为空
     */
    public static void setCityText(TextView textView, String city) {
        // trim() runs only when city is not blank, so a null city is never dereferenced.
        setText(textView, isBlank(city) ? "" : city.trim());
    }

    /**
     * 作为url参数值：null为空串，其余按UTF-8编码
     */
    public static String toParamValue(String value) {
        if (value == null) {
            return "";
        }
        try {
            // URLEncoder turns spaces into "+", not "%20". For example, "a b&c" encodes to
            // "a+b%26c".
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // The Java platform requires UTF-8 support, so this fallback is not reached on a
            // standard runtime.
            return value;
        }
    }

    /**
     * 金额格式化，去掉多余的0：99.0 -> "99"，12.5 -> "12.5"，3.456 -> "3.46"
     */
    public static String formatAmount(double amount) {
        // The pattern "0.##" keeps at most two decimals and rounds HALF_EVEN by default. Grouping
        // is off, and the decimal separator follows the default locale.
        DecimalFormat df = new DecimalFormat("0.##");
        return df.format(amount);
    }

    /**
     * 距离（米）格式化，同FormatUtil：800 -> "800米"，1234 -> "1.23公里"，前面加上prefix
     */
    public static String formatDistance(String prefix, double meters) {
        // A null prefix becomes empty, so the result starts directly with FormatUtil's text.
        return emptyIfNull(prefix) + FormatUtil.formatDistance(meters);
    }

    public static String formatDistance(String prefix, String meters) {
        double value = 0;
        if (!isBlank(meters)) {
            try {
                // Blank or unparsable text falls back to 0 metres and is still formatted with the
                // prefix.
                value = Double.parseDouble(meters.trim());
            } catch (NumberFormatException e) {
                value = 0;
            }
        }
        return formatDistance(prefix, value);
    }

    /**
     * 时间格式化为 yyyy-MM-dd HH:mm，空输入返回空串，无法解析时原样返回
     */
    public static String formatTime(String time) {
        return formatTime(time, "yyyy-MM-dd HH:mm");
    }

    /**
     * 时间格式化为pattern，空输入返回空串，无法解析时原样返回
     */
    public static String formatTime(String time, String pattern) {
        // Blank input, null included, returns an empty string rather than the original whitespace.
        if (isBlank(time)) {
            return "";
        }
        // Parsing uses the trimmed text, but on failure the untrimmed original is returned.
        Date date = parseDate(time.trim(), null);
        if (date == null) {
            return time;
        }
        // Output uses the default locale and time zone, so a timestamp shows in device local time.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /**
     * 日期格式化为 yyyy-MM-dd
     */
    public static String formatDate(String time) {
        return formatTime(time, "yyyy-MM-dd");
    }

    /**
     * Parses with the default rules only, then formats with outPattern.
     */
    public static String formatDate(String time, String outPattern) {
        return formatTime(time, outPattern);
    }

    /**
     * 按inPattern解析后格式化为outPattern，空输入返回空串，无法解析时原样返回
     */
    public static String formatDate(String time, String inPattern, String outPattern) {
        if (isBlank(time)) {
            return "";
        }
        // If inPattern fails, parseDate still tries timestamps and the common patterns before
        // giving up.
        Date date = parseDate(time.trim(), inPattern);
        if (date == null) {
            return time;
        }
        return new SimpleDateFormat(outPattern, Locale.getDefault()).format(date);
    }

    /**
     * 先按给定格式，再按常见格式解析；全是数字时当作毫秒时间戳
     */
    private static Date parseDate(String time, String pattern) {
        if (pattern != null) {
            Date date = tryParse(time, pattern);
            if (date != null) {
                return date;
            }
        }
        // Only 10 to 13 digits count as a timestamp. Ten digits are seconds and are multiplied by
        // 1000, so "1000000000" becomes 1000000000000 ms. Eleven to thirteen digits are read as
        // milliseconds.
        if (time.matches("\\d{10,13}")) {
            long value = Long.parseLong(time);
            // 10位为秒
            return new Date(time.length() == 10 ? value * 1000 : value);
        }
        // parse(String) ignores trailing text, so longer patterns must come first. Otherwise
        // "yyyy-MM-dd" would accept a full timestamp and drop its time.
        for (String p : DATE_PATTERNS) {
            Date date = tryParse(time, p);
            if (date != null) {
                return date;
            }
        }
        return null;
    }

    private static Date tryParse(String time, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        // Strict mode rejects out-of-range fields such as month 13 instead of rolling them into
        // the next year.
        format.setLenient(false);
        try {
            return format.parse(time);
        } catch (ParseException e) {
            return null;
        }
    }
}
