package com.lanrelor.reunion.core.helper;

import com.lanrelor.reunion.core.bean.cache.InitConfig;
import com.lanrelor.reunion.utils.InitUtil;
import com.lanrelor.reunion.utils.ReunionLog;

/**
 * 隐私协议：服务端下发的链接和隐私版本写入 AppInfoHelper 的配置（getPrivacyConfig 读取它），
 * 同意时记下当时的隐私版本；版本变了，之前的同意不再算数。
 */
public class PrivacyHelper {
    private static final String KEY_AGREED_VERSION = "privacyAgreedVersion";

    // privacy version the user agreed to; null while not known to be agreed
    private static String agreedVersion;

    private static String privacyTitle;

    private static String privacyContent;

    public static boolean hasAgreed() {
        if (agreedVersion == null) {
            agreedVersion = InitUtil.getString(KEY_AGREED_VERSION, null);
        }
        return agreedVersion != null && agreedVersion.equals(getPrivacyVersion());
    }

    public static void saveAgreed() {
        agreedVersion = getPrivacyVersion();
        InitUtil.putString(KEY_AGREED_VERSION, agreedVersion);
    }

    /**
     * From the server app config (AppInfoHelper). advs is not used by the SDK.
     */
    public static void updatePrivacyConfig(String shareSdkUrl, String policy, String childProtectUrl, String personalInfoUrl,
                                           String privacyVersion, String advs) {
        InitConfig appInfo = AppInfoHelper.getAppInfo();
        appInfo.setShareSdkUrl(shareSdkUrl);
        appInfo.setPolicy(policy);
        appInfo.setChildProtectUrl(childProtectUrl);
        appInfo.setPersonalInfoUrl(personalInfoUrl);
        appInfo.setPrivacyVersion(privacyVersion);
        ReunionLog.debug(String.format("updatePrivacyConfig, privacyVersion : %s", privacyVersion));
    }

    /**
     * From the server app config (CertificateHelper). agreementVersion is not used: the privacy
     * version alone decides whether an agreement still counts.
     */
    public static void updateConfig(String privacyUrl, String agreementUrl, String privacyVersion, String agreementVersion,
                                    String privacyTitle, String privacyContent) {
        InitConfig appInfo = AppInfoHelper.getAppInfo();
        appInfo.setPolicy(privacyUrl);
        appInfo.setAgreement(agreementUrl);
        appInfo.setPrivacyVersion(privacyVersion);
        PrivacyHelper.privacyTitle = privacyTitle;
        PrivacyHelper.privacyContent = privacyContent;
        ReunionLog.debug(String.format("updateConfig, privacyVersion : %s", privacyVersion));
    }

    /**
     * The server's version once the app config arrived, else the local config's; "" when none.
     */
    public static String getPrivacyVersion() {
        InitConfig appInfo = AppInfoHelper.getAppInfo();
        return appInfo == null || appInfo.getPrivacyVersion() == null ? "" : appInfo.getPrivacyVersion();
    }

    public static String getPrivacyTitle() {
        return privacyTitle;
    }

    public static String getPrivacyContent() {
        return privacyContent;
    }
}
