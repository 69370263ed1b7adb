/*
 * Checks a phone string against one precompiled pattern. null is rejected.
 */
package com.solranex.logisticsbusinesslisting.utils;

import java.util.regex.Pattern;

/**
 * 手机号校验：大陆 11 位手机号，1 开头，第二位 3-9
 */
public class TelNumMatch {

    /**
     * "13812345678" passes. A second digit of 2, a twelfth digit or any space makes it fail.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isValidPhoneNumber(String phone) {
        return phone != null && MOBILE.matcher(phone).matches();
    }
}
