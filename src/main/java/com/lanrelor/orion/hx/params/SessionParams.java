/*
 * Process-wide static holders for the app key and secret, the package and app name, and the cache
 * directory. Each value is replaced by its setter and is null until set; EventSendHandler falls
 * back to the app's own cache directory when the cache directory is unset or empty.
 */
package com.lanrelor.orion.hx.params;

/**
 * 会话参数：应用 key/secret、包名、应用名，以及未发出事件的缓存目录。
 */
public class SessionParams {
    private static String appKey;
    private static String appSecret;
    private static String packageName;
    private static String appName;
    private static String cacheDir;

    /**
     * Sets key and secret together; passing null for one clears it.
     */
    public static void setAppKeys(String key, String secret) {
        appKey = key;
        appSecret = secret;
    }

    public static String getAppKey() {
        return appKey;
    }

    public static String getAppSecret() {
        return appSecret;
    }

    public static void setPackageName(String name) {
        packageName = name;
    }

    public static void setAppName(String name) {
        appName = name;
    }

    public static String getPackageName() {
        return packageName;
    }

    public static String getAppName() {
        return appName;
    }

    public static void setCacheDir(String dir) {
        cacheDir = dir;
    }

    /**
     * 应用缓存目录（setSessionInfo 之前为 null）；未发出的事件保存在其下的 orion_events 目录（EventSendHandler）。
     */
    public static String getCacheDir() {
        return cacheDir;
    }
}
