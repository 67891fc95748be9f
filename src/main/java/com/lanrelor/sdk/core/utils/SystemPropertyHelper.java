/*
 * Reads an Android system property by calling the hidden SystemProperties.get(String) through
 * reflection, with every failure turned into "".
 */
package com.lanrelor.sdk.core.utils;

import java.lang.reflect.Method;

/**
 * 通过反射读取 android.os.SystemProperties。
 */
public class SystemPropertyHelper {

    /**
     * 读取失败时返回 ""。
     */
    public static String get(String key) {
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method method = clazz.getMethod("get", String.class);
            // get is static, so it is invoked with a null receiver.
            Object value = method.invoke(null, key);
            return value == null ? "" : value.toString();
        } catch (Exception e) {
            LogHelper.debug(String.format("get system property fail, key : %s, errMsg : %s", key, e.getMessage()));
            return "";
        }
    }
}
