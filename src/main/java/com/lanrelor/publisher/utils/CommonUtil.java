/*
 * Blank check for strings; trim() strips leading and trailing characters up to the space
 * character, so a string of only spaces or tabs counts as blank.
 */
package com.lanrelor.publisher.utils;

public class CommonUtil {

    /**
     * null、空串或只含空白字符时返回 true。
     */
    public static boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }
}
