package com.lanrelor.reunion.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 初始化阶段的键值存储（SharedPreferences "reunion_init"），init 之前读返回默认值、写被忽略。
 */
public class InitUtil {

    private static SharedPreferences preferences;

    public static void init(Context context) {
        if (context == null) {
            ReunionLog.error("InitUtil init fail, context is null !");
            return;
        }
        preferences = context.getApplicationContext().getSharedPreferences("reunion_init", Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defaultValue) {
        if (preferences == null) {
            return defaultValue;
        }
        return preferences.getString(key, defaultValue);
    }

    public static void putString(String key, String value) {
        if (preferences == null) {
            ReunionLog.error(String.format("InitUtil putString fail, not init, key : %s", key));
            return;
        }
        preferences.edit().putString(key, value).apply();
    }
}
