/*
 * Keeps one static Activity and uses its application context to open the "reunion_activity"
 * preferences on each read or write. setActivity must run first. Until then, getString returns the
 * caller's default, and putValue logs an error and drops the value.
 */
package com.lanrelor.reunion.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * 保存当前 Activity，并提供以它为上下文的键值存储（SharedPreferences "reunion_activity"）。
 * 未设置 Activity 时读返回默认值、写被忽略。
 */
public class ActivityUtil {

    /**
     * Static reference that holds whatever Activity was set last, including null.
     */
    private static Activity activity;

    public static void setActivity(Activity act) {
        activity = act;
    }

    private static SharedPreferences getPreferences() {
        if (activity == null) {
            return null;
        }
        // The file is opened through the application context, so the stored values are the same
        // whichever Activity is set.
        return activity.getApplicationContext().getSharedPreferences("reunion_activity", Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defaultValue) {
        SharedPreferences preferences = getPreferences();
        return preferences == null ? defaultValue : preferences.getString(key, defaultValue);
    }

    public static void putValue(String key, String value) {
        SharedPreferences preferences = getPreferences();
        if (preferences == null) {
            ReunionLog.error(String.format("ActivityUtil putValue fail, activity is null, key : %s", key));
            return;
        }
        // apply writes asynchronously. The new value can be read at once within this process but
        // may not be on disk yet.
        preferences.edit().putString(key, value).apply();
    }
}
