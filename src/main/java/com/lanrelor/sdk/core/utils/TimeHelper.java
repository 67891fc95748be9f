/*
 * Timestamp sanity check for events.
 */
package com.lanrelor.sdk.core.utils;

/**
 * 事件时间校验。
 */
public class TimeHelper {

    private static final long ONE_DAY_MILLIS = 24L * 60 * 60 * 1000;

    /**
     * 合法的毫秒时间戳：大于 0，且不晚于当前时间之后一天。
     */
    public static boolean isValidTime(long time) {
        // For example, 0 fails and now plus three days fails, but now plus twelve hours passes.
        return time > 0 && time <= System.currentTimeMillis() + ONE_DAY_MILLIS;
    }
}
