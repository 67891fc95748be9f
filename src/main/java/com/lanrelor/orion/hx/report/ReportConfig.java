/*
 * Holds reporting settings as static fields shared by the whole process: channel, app version,
 * publish type, publish token and report policy. Each setter simply assigns, with no validation,
 * so a later call replaces the earlier value and whichever of the two policy setters runs last
 * decides the policy.
 */
package com.lanrelor.orion.hx.report;

/**
 * 上报配置：渠道、应用版本、发行平台 token 与上报策略。
 */
public class ReportConfig {
    private static String channel;
    private static String appVersion;
    private static int publishType;
    private static String publishToken;
    /**
     * setDefaultReportPolicy（init 时 -500）与 setReportPolicy 写同一个值。
     */
    private static int reportPolicy;

    public static void setChannel(String value) {
        channel = value;
    }

    public static void setAppVersion(String version) {
        appVersion = version;
    }

    public static String getAppVersion() {
        return appVersion;
    }

    public static void setPublishType(int type) {
        publishType = type;
    }

    public static void setPublishToken(String token) {
        publishToken = token;
    }

    /**
     * Returns null until setPublishToken has been called.
     */
    public static String getPublishToken() {
        return publishToken;
    }

    public static void setDefaultReportPolicy(int policy) {
        reportPolicy = policy;
    }

    public static void setReportPolicy(int policy) {
        reportPolicy = policy;
    }
}
