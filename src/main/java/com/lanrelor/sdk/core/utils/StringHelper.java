package com.lanrelor.sdk.core.utils;

/**
 * 字符串判断与处理。
 */
public class StringHelper {

    /**
     * null、空串、只含空白字符或文本 "null"（不区分大小写）都算空。
     */
    public static boolean isRealEmpty(String str) {
        return str == null || str.trim().length() == 0 || "null".equalsIgnoreCase(str.trim());
    }

    /**
     * null 或空串时返回 true。
     */
    public static boolean isNull(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * 去掉所有空白字符；null 返回 ""。
     */
    public static String trimAllBlank(String str) {
        if (str == null) {
            return "";
        }
        return str.replaceAll("\\s", "");
    }
}
