/*
 * Checks mainland mobile numbers against one precompiled regex. isPhoneNumber is an alias.
 */
package com.sylarix.androidframe.common.text;

import java.util.regex.Pattern;

/**
 * 手机号校验
 */
public class PhoneValidator {

    /**
     * 大陆手机号：1开头的11位数字，第二位为3-9
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isMobile(String number) {
        // Surrounding whitespace is trimmed first, but inner spaces, dashes or a +86 prefix fail
        // the match.
        return number != null && MOBILE.matcher(number.trim()).matches();
    }

    public static boolean isPhoneNumber(String number) {
        return isMobile(number);
    }
}
