/*
 * Converts a boolean into the 1/0 integer flag used in report fields.
 */
package com.lanrelor.orion.sdk.core.utils;

/**
 * boolean 转上报用的标记值。
 */
public class BooleanHelper {

    /**
     * true → 1，false → 0。
     */
    public static int toFlag(boolean value) {
        return value ? 1 : 0;
    }
}
