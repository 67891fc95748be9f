/*
 * Reads and writes string values in one named SharedPreferences file, which is opened once when
 * the object is built. put and remove use apply, so a change can be read back from this object at
 * once, while the disk write happens in the background.
 */
package com.lanrelor.orion.hx.cache;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * String values in one SharedPreferences file.
 */
public class SharedPrefStore {
    private final SharedPreferences preferences;

    public SharedPrefStore(Context context, String prefName, int mode) {
        preferences = context.getSharedPreferences(prefName, mode);
    }

    public String get(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public void put(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public void remove(String key) {
        preferences.edit().remove(key).apply();
    }
}
