/*
 * Null-tolerant string checks built on one blank test, plus date formatting.
 */
package com.lanrelor.reunion.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 字符串与日期工具。blank = null、空串或只含空白字符。
 */
public class CommonUtil {

    /**
     * trim removes only characters up to U+0020. So "  \t" is blank, but a string holding only a
     * full-width space U+3000 is not blank.
     */
    public static boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }

    public static boolean isNotBlank(String str) {
        return !isBlank(str);
    }

    /**
     * 任意一个为 blank 即返回 true。
     */
    public static boolean isAnyBlank(String... strs) {
        // A null or empty array counts as blank, so isNoneBlank() with no arguments returns false.
        if (strs == null || strs.length == 0) {
            return true;
        }
        for (String str : strs) {
            if (isBlank(str)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isNoneBlank(String... strs) {
        return !isAnyBlank(strs);
    }

    /**
     * 全部为 blank 才返回 true。
     */
    public static boolean isAllBlank(String... strs) {
        // With an empty array the loop below does nothing and true is returned, so isAllBlank()
        // and isAnyBlank() both give true.
        if (strs == null) {
            return true;
        }
        for (String str : strs) {
            if (isNotBlank(str)) {
                return false;
            }
        }
        return true;
    }

    /**
     * null 日期返回 ""。
     */
    public static String dateToString(Date date, String pattern) {
        if (date == null) {
            return "";
        }
        // Each call builds its own formatter, so concurrent callers share no SimpleDateFormat
        // state. An invalid pattern throws IllegalArgumentException.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }
}
