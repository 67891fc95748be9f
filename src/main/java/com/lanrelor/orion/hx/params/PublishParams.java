/*
 * Static holders for the publishing platform's type, app id, secret and token; each setter
 * replaces the previous value, and every field keeps its default (0 or null) until set.
 */
package com.lanrelor.orion.hx.params;

/**
 * 发行平台参数（OrionSdkManager.initPublish）。
 */
public class PublishParams {
    private static int type;
    private static String appId;
    private static String secret;
    private static String token;

    public static void setType(int publishType) {
        type = publishType;
    }

    public static void setAppId(String id) {
        appId = id;
    }

    public static void setSecret(String publishSecret) {
        secret = publishSecret;
    }

    public static void setToken(String publishToken) {
        token = publishToken;
    }
}
