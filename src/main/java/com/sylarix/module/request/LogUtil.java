/*
 * Static wrappers over the Logger library. Each level has an overload that sets a one-off tag
 * through Logger.t(tag) and one that uses the default tag. debugJson removes escaped quotes and
 * slashes before logging at debug level. errorJson serializes any object with fastjson and logs it
 * as an error.
 */
package com.sylarix.module.request;

import com.alibaba.fastjson.JSON;
import com.orhanobut.logger.Logger;

/**
 * 日志工具类
 * 封装Logger，方便使用
 */
public class LogUtil {

    public static void verbose(String tag, String msg) {
        Logger.t(tag).v(msg);
    }

    public static void verbose(String msg) {
        Logger.v(msg);
    }

    public static void debug(String tag, String msg) {
        Logger.t(tag).d(msg);
    }

    public static void debug(String msg) {
        Logger.d(msg);
    }

    public static void info(String tag, String msg) {
        Logger.t(tag).i(msg);
    }

    public static void info(String msg) {
        Logger.i(msg);
    }

    public static void warn(String tag, String msg) {
        Logger.t(tag).w(msg);
    }

    public static void warn(String msg) {
        Logger.w(msg);
    }

    public static void error(String tag, String msg) {
        Logger.t(tag).e(msg);
    }

    public static void error(String tag, String msg, Throwable t) {
        // Logger takes the throwable first, so the arguments are swapped here.
        Logger.t(tag).e(t, msg);
    }

    public static void error(String msg) {
        Logger.e(msg);
    }

    public static void error(String msg, Throwable t) {
        Logger.e(t, msg);
    }

    public static void debugJson(String tag, String json) {
        // Logs the unescaped text at debug level without parsing it, so invalid JSON is still
        // logged.
        debug(tag, unescape(json));
    }

    public static String unescape(String source) {
        // Replaces escaped quotes first, then escaped slashes: the text \"url\":\"a\/b\" becomes
        // "url":"a/b". source must not be null.
        return source.replace("\\\"", "\"").replace("\\/", "/");
    }

    public static void debugJson(String json) {
        debug(unescape(json));
    }

    public static void logXml(String tag, String xml) {
        Logger.t(tag).xml(xml);
    }

    public static void logXml(String xml) {
        Logger.xml(xml);
    }

    public static void clearLog() {
        Logger.clear();
    }

    /**
     * @param object 对象
     */
    public static void errorJson(Object object) {
        // Serializes with fastjson and logs at error level under the default tag.
        String json = JSON.toJSONString(object);
        error(json);
    }

}
