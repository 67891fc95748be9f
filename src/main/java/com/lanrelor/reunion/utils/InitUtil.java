/*
 * Holds one lazily opened "reunion_init" preferences instance. init can be called directly;
 * otherwise the first read or write opens the preferences from the SDK Application instance. If
 * that also fails, reads return the default and writes are logged and dropped.
 */
package com.lanrelor.reunion.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.lanrelor.reunion.ReunionSdkApplication;

/**
 * 初始化阶段的键值存储（SharedPreferences "reunion_init"）；init 之前从 Application 打开。
 */
public class InitUtil {

    private static SharedPreferences preferences;

    public static void init(Context context) {
        // A null context leaves preferences as it was, so a later call will try again.
        if (context == null) {
            ReunionLog.error("InitUtil init fail, context is null !");
            return;
        }
        preferences = context.getApplicationContext().getSharedPreferences("reunion_init", Context.MODE_PRIVATE);
    }

    private static SharedPreferences preferences() {
        if (preferences == null) {
            // Falls back to the Application singleton. If that also gives null, init logs an error
            // and preferences stays null.
            init(ReunionSdkApplication.getInstance());
        }
        return preferences;
    }

    public static String getString(String key, String defaultValue) {
        if (preferences() == null) {
            return defaultValue;
        }
        return preferences.getString(key, defaultValue);
    }

    public static void putString(String key, String value) {
        if (preferences() == null) {
            ReunionLog.error(String.format("InitUtil putString fail, not init, key : %s", key));
            return;
        }
        preferences.edit().putString(key, value).apply();
    }
}
