/*
 * String checks and transforms: two emptiness tests of different strictness, whitespace removal,
 * and an MD5 digest as hex.
 */
package com.lanrelor.sdk.core.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 字符串判断与处理。
 */
public class StringHelper {

    /**
     * null、空串、只含空白字符或文本 "null"（不区分大小写）都算空。
     */
    public static boolean isRealEmpty(String str) {
        // trim removes only characters up to U+0020, so " NULL " counts as empty, but a string
        // holding only the full-width space U+3000 does not.
        return str == null || str.trim().length() == 0 || "null".equalsIgnoreCase(str.trim());
    }

    /**
     * null 或空串时返回 true。
     */
    public static boolean isNull(String str) {
        // This test is stricter than isRealEmpty: " " and "null" both count as not empty here.
        return str == null || str.length() == 0;
    }

    /**
     * 去掉所有空白字符；null 返回 ""。
     */
    public static String trimAllBlank(String str) {
        if (str == null) {
            return "";
        }
        // Without the UNICODE_CHARACTER_CLASS flag, \s matches only space, tab, newline, vertical
        // tab, form feed and carriage return. For example, "a b\tc" becomes "abc".
        return str.replaceAll("\\s", "");
    }

    /**
     * UTF-8 文本的 MD5，小写十六进制。
     */
    public static String md5(String text) {
        try {
            // Only NoSuchAlgorithmException is caught, so text must not be null.
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Masking gives a value from 0 to 255 and %02x pads it to two digits, so 10
                // becomes "0a". The 16-byte digest always gives 32 characters.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            LogHelper.printStackTrace(e);
            return "";
        }
    }
}
