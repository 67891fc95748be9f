package com.lanrelor.orion.hx.cache;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Process-wide in-memory store (also the "LocalCache" that IMsa and the anti checks use). Nothing
 * is persisted; null values are allowed and read back as the default.
 */
public class CacheStore {
    private static final Map<String, Object> CACHE = Collections.synchronizedMap(new HashMap<String, Object>());

    /**
     * The stored value cast to the type of the default; the default when the key holds nothing.
     */
    @SuppressWarnings("unchecked")
    public static <T> T get(String key, T defaultValue) {
        Object value = CACHE.get(key);
        return value == null ? defaultValue : (T) value;
    }

    public static void put(String key, Object value) {
        CACHE.put(key, value);
    }

    public static void remove(String key) {
        CACHE.remove(key);
    }

    public static void clear() {
        CACHE.clear();
    }

    public static void putString(String key, String value) {
        put(key, value);
    }

    public static int getInt(String key, int defaultValue) {
        Object value = CACHE.get(key);
        return value instanceof Integer ? (Integer) value : defaultValue;
    }

    public static void putInt(String key, int value) {
        put(key, value);
    }

    public static void putBoolean(String key, boolean value) {
        put(key, value);
    }
}
