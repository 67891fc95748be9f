/*
 * Holds the app configuration as static state and serves it to the rest of the SDK. initAppInfo
 * parses the local init JSON into an InitConfig. When it is given a Context, it also stores the
 * app label and a SHA-1 fingerprint of the signing certificate. initServerAppConfig then fetches
 * server settings once and merges them into that same object and into PrivacyHelper. The reward
 * ad, ad config, privacy and @Keep getters all read sAppInfo, so they show whatever initAppInfo,
 * setAppInfo, the server reply or updatePrivacyInfo wrote last. Most getters fall back to a
 * default when no config is installed, but the reward ad lookups read sAppInfo directly and need
 * it set first.
 */
package com.lanrelor.reunion.core.helper;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.lanrelor.reunion.core.bean.cache.InitConfig;
import com.lanrelor.reunion.core.listener.FlagListener;
import com.lanrelor.reunion.core.listener.RequestCallback;
import com.lanrelor.reunion.net.BaseResponse;
import com.lanrelor.reunion.net.RequestParams;
import com.lanrelor.reunion.net.RequestSender;
import com.lanrelor.reunion.request.AppConfigRequest;
import com.lanrelor.reunion.response.AppConfigResponse;
import com.lanrelor.reunion.utils.ActivityUtil;
import com.lanrelor.reunion.utils.CommonUtil;
import com.lanrelor.reunion.utils.ReunionLog;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppInfoHelper {
    /**
     * Current config: null until initAppInfo or setAppInfo runs, and every setter below writes
     * into this one object.
     */
    private static InitConfig sAppInfo;

    /**
     * Orientation override set by setScreenOrientation; 0 means no override, so
     * getScreenOrientation falls back to the config value.
     */
    private static int screenOrientation = 0;

    /**
     * Colon-separated SHA-1 of the signing certificate, computed once by initCertSha1 and then
     * kept; null before that or if the lookup failed.
     */
    private static String certSha1;

    /**
     * Set by the first successful server config reply and never cleared in this class, so later
     * initServerAppConfig calls answer true without sending a request.
     */
    private static boolean serverConfigReady;

    /**
     * Marks a request in flight; it is cleared on failure or when no local config exists, but
     * stays set after success, where serverConfigReady takes over.
     */
    private static boolean serverConfigRequesting;

    public static InitConfig getAppInfo() {
        return sAppInfo;
    }

    /**
     * Replaces the config with a fresh parse of initJson. With a null context the app label and
     * certificate hash are skipped, so cpAppKey stays as parsed and certSha1 is unchanged.
     */
    public static InitConfig initAppInfo(Context context, JSONObject initJson) {
        sAppInfo = InitConfig.parse(initJson.toString());
        if (context != null) {
            initAppName(context);
            initCertSha1(context);
        }
        return sAppInfo;
    }

    /**
     * Unlike initAppInfo, this only swaps in the parsed config and does not reapply the app label,
     * so getAppName returns whatever cpAppKey the JSON carries.
     */
    public static InitConfig setAppInfo(JSONObject initConfig) {
        sAppInfo = InitConfig.parse(initConfig.toString());
        return sAppInfo;
    }

    /**
     * Returns the reward ad id mapped to funcId in the config's funcAdIds map. A blank funcId, an
     * absent or empty map, or an unknown key each log an error and return null; sAppInfo must
     * already be installed.
     */
    public static String getRewardAdId(String funcId) {
        if (CommonUtil.isBlank(funcId)) {
            ReunionLog.error("getRewardAdId fail, funcId can not be null !");
            return null;
        }

        if (sAppInfo.getFuncAdIds() != null && sAppInfo.getFuncAdIds().size() != 0) {
            if (sAppInfo.getFuncAdIds().containsKey(funcId)) {
                return sAppInfo.getFuncAdIds().get(funcId);
            } else {
                ReunionLog.error(String.format("getRewardAdId fail, this funcAdConfig is not exists, funcId : %s !", funcId));
                return null;
            }
        } else {
            ReunionLog.error("getRewardAdId fail, funcAdConfigs is not exists !");
            return null;
        }
    }

    public static void setScreenOrientation(int screenOrientation) {
        AppInfoHelper.screenOrientation = screenOrientation;
    }

    /**
     * Stores the application label from PackageManager in the cpAppKey slot, which getAppName
     * reads back; any failure is logged and leaves the parsed cpAppKey in place.
     */
    private static void initAppName(Context context) {
        try {
            String appName = String.valueOf(context.getPackageManager().getApplicationLabel(context.getApplicationInfo()));
            sAppInfo.setCpAppKey(appName);
        } catch (Throwable e) {
            ReunionLog.error(String.format("init appName fail, errMsg : %s", e.toString()));
            ReunionLog.printStackTrace(e);
        }
    }

    /**
     * The listener gets true once a request has succeeded and false while one is still pending; a
     * pending caller is not queued for the real result. After a failure, or when no local config
     * is installed (nothing is sent and the listener is not called), the pending flag is cleared,
     * so a later call retries.
     */
    public static void initServerAppConfig(final FlagListener flagListener) {
        // Answers at once without a request: true when a request has already succeeded, false when
        // one is still in flight.
        if (serverConfigReady || serverConfigRequesting) {
            if (flagListener == null) {
                return;
            }
            if (serverConfigReady) {
                flagListener.onFinish(true);
            } else {
                flagListener.onFinish(false);
            }
            return;
        }
        // Set before the null check so the flag covers the whole attempt; the null branch below
        // clears it again.
        serverConfigRequesting = true;

        if (sAppInfo == null) {
            ReunionLog.error("initServerAppConfig fail, local appPckConfig is null!");
            serverConfigRequesting = false;
            return;
        }

        RequestParams requestParams = new RequestParams();
        requestParams.setRequest(new AppConfigRequest(sAppInfo.getApcId()));
        RequestSender.send(requestParams, new RequestCallback() {
            @Override
            public void onSuccess(BaseResponse response) {
                // Ready is set before the reply is merged, but the listener hears true only after
                // applyServerConfig has updated sAppInfo and PrivacyHelper.
                serverConfigReady = true;
                ReunionLog.debug("initServerAppConfig onSuccess.");
                AppConfigResponse appConfigResponse = (AppConfigResponse) response;
                AppInfoHelper.applyServerConfig(appConfigResponse);
                if (null != flagListener) {
                    flagListener.onFinish(true);
                }
            }

            @Override
            public void onFail(int ret, String msg) {
                // Only the in-flight flag is cleared, so the next initServerAppConfig call sends a
                // new request.
                serverConfigRequesting = false;
                ReunionLog.error(String.format("initServerAppConfig fail. ret:%s, msg:%s", ret, msg));
                if (null != flagListener) {
                    flagListener.onFinish(false);
                }
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * Reads the value that setMsaCertFilePath stored through ActivityUtil under the same key, so
     * the two key strings must stay in step.
     */
    public static String getMsaCertFilePath() {
        return ActivityUtil.getString("msaCertFilePath", "");
    }

    /**
     * Does nothing once certSha1 is set. Each digest byte becomes two upper-case hex digits joined
     * by colons, so the 20-byte SHA-1 gives a 59-character string shaped like "0A:FF:…".
     */
    private static void initCertSha1(Context context) {
        if (TextUtils.isEmpty(certSha1) && context != null) {
            PackageManager pm = context.getPackageManager();
            String packageName = context.getPackageName();
            int flags = PackageManager.GET_SIGNATURES;
            PackageInfo packageInfo;
            try {
                packageInfo = pm.getPackageInfo(packageName, flags);
                Signature[] signatures = packageInfo.signatures;
                // Only the first signature is hashed.
                byte[] cert = signatures[0].toByteArray();
                MessageDigest messageDigest = MessageDigest.getInstance("SHA1");
                byte[] publicKey = messageDigest.digest(cert);
                StringBuilder hexString = new StringBuilder();
                for (int i = 0; i < publicKey.length; i++) {
                    // Masking with 0xFF maps a negative byte into 0–255 before formatting: byte -1
                    // gives "ff", which is upper-cased to "FF".
                    String appendString = Integer.toHexString(0xFF & publicKey[i]).toUpperCase(Locale.US);
                    if (i != 0) {
                        hexString.append(":");
                    }
                    // Single-digit values are zero-padded: byte 10 gives "a", which becomes "0A".
                    if (1 == appendString.length()) {
                        hexString.append("0");
                    }
                    hexString.append(appendString);
                }
                certSha1 = hexString.toString();
            } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {
                ReunionLog.printStackTrace(e);
            }
        }
    }

    /**
     * Only the agreement, OAID certificate name and app URL are written into sAppInfo; the
     * remaining fields of the reply are handed to PrivacyHelper.
     */
    private static void applyServerConfig(AppConfigResponse appConfigResponse) {
        if (appConfigResponse == null) {
            return;
        }

        sAppInfo.setAgreement(appConfigResponse.getAgreement());
        sAppInfo.setOaidCertificateName(appConfigResponse.getOaidCertificateName());
        sAppInfo.setAppUrl(appConfigResponse.getAppUrl());
        PrivacyHelper.updatePrivacyConfig(appConfigResponse.getShareSdkUrl(), appConfigResponse.getPolicy(), appConfigResponse.getChildProtectUrl(), appConfigResponse.getPersonalInfoUrl(), appConfigResponse.getPrivacyVersion(), appConfigResponse.getAdvs());
    }

    public static void setMsaCertFilePath(String msaCertFilePath) {
        ActivityUtil.putValue("msaCertFilePath", msaCertFilePath);
    }

    /**
     * Returns a new list of every value in funcAdIds, in the map's iteration order. When the map
     * is absent or empty it logs an error and returns null; like getRewardAdId, it needs sAppInfo
     * installed.
     */
    public static List<String> getRewardAdIds() {
        if (sAppInfo.getFuncAdIds() != null && sAppInfo.getFuncAdIds().size() != 0) {
            List<String> rewardAdIds = new ArrayList<>();
            rewardAdIds.addAll(sAppInfo.getFuncAdIds().values());
            ReunionLog.debug(String.format("rewardAdIds's size is : %d", rewardAdIds.size()));
            return rewardAdIds;
        } else {
            ReunionLog.error("getRewardAdIds fail, funcAdConfigs is not exists !");
            return null;
        }
    }

    /**
     * Ad adapter init config: {"appId": ..., "rewardAdIds": [every configured reward ad id]}.
     */
    public static JSONObject getAdConfig() {
        JSONObject adConfig = new JSONObject();
        try {
            adConfig.put("appId", sAppInfo.getAppId());
            List<String> rewardAdIds = getRewardAdIds();
            // A null from getRewardAdIds becomes an empty array, so the adapter gets an empty list
            // instead of a missing key.
            adConfig.put("rewardAdIds", rewardAdIds == null ? new JSONArray() : new JSONArray(rewardAdIds));
        } catch (JSONException e) {
            ReunionLog.printStackTrace(e);
        }
        return adConfig;
    }

    public static String getCertSha1() {
        return certSha1;
    }

    //************** AppInfo API**************
    @Keep public static JSONObject getAppConfig() {
        // Returns an empty object when no config is installed. Its keys match the ones
        // updatePrivacyInfo reads, so this output can be fed back into it.
        JSONObject privacyInfo = new JSONObject();
        if (sAppInfo != null) {
            try {
                privacyInfo.put("userAgreement", sAppInfo.getAgreement());
                privacyInfo.put("privacyPolicy", sAppInfo.getPolicy());
                privacyInfo.put("shareSdkUrl", sAppInfo.getShareSdkUrl());
                privacyInfo.put("childProtectUrl", sAppInfo.getChildProtectUrl());
                privacyInfo.put("personalInfoUrl", sAppInfo.getPersonalInfoUrl());
            } catch (JSONException e) {
                ReunionLog.error("getAppConfig(privacyInfo) fail !");
                ReunionLog.printStackTrace(e);
            }
        }
        return privacyInfo;
    }

    @Keep public static String getAppName() {
        // Returns the label that initAppName stored in cpAppKey, or the parsed value if that step
        // did not run.
        return sAppInfo != null ? sAppInfo.getCpAppKey() : "";
    }

    @Keep public static String getAppVersion() {
        return sAppInfo != null ? sAppInfo.getAppVersion() : "";
    }

    @Keep public static String getBuglyAppId() {
        return sAppInfo != null ? sAppInfo.getBuglyAppId() : "";
    }

    @Keep public static int getChannelId() {
        return sAppInfo != null ? sAppInfo.getChannelId() : 0;
    }

    @Keep public static JSONObject getChannelParams() {
        return sAppInfo != null ? sAppInfo.getChannelParams() : null;
    }

    @Keep public static int getCpChannelId() {
        return sAppInfo != null ? sAppInfo.getCpChannelId() : 0;
    }

    @Keep public static String getPackageName() {
        return sAppInfo != null ? sAppInfo.getPackageName() : "";
    }

    /**
     * A nonzero override wins: after setScreenOrientation(2) this returns 2 whatever the config
     * says, and setScreenOrientation(0) brings back the config value.
     */
    @Keep public static int getScreenOrientation() {
        if (0 != AppInfoHelper.screenOrientation) {
            return screenOrientation;
        } else {
            return sAppInfo != null ? sAppInfo.getScreenOrientation() : 0;
        }
    }

    @Keep public static void updatePrivacyInfo(String privacyInfo) {
        if (sAppInfo == null) {
            ReunionLog.error("updatePrivacyInfo fail, sAppInfo is null!");
            return;
        }

        try {
            // An unparsable string throws here, before any setter runs, so the config stays
            // unchanged.
            JSONObject privacyInfoObj = new JSONObject(privacyInfo);

            // optString yields "" for a missing key, so each absent field overwrites the stored
            // value with an empty string.
            sAppInfo.setAgreement(privacyInfoObj.optString("userAgreement"));
            sAppInfo.setPolicy(privacyInfoObj.optString("privacyPolicy"));
            sAppInfo.setShareSdkUrl(privacyInfoObj.optString("shareSdkUrl"));
            sAppInfo.setChildProtectUrl(privacyInfoObj.optString("childProtectUrl"));
            sAppInfo.setPersonalInfoUrl(privacyInfoObj.optString("personalInfoUrl"));
        } catch (JSONException e) {
            ReunionLog.error("updatePrivacyInfo fail !");
            ReunionLog.printStackTrace(e);
        }
    }
    //************** AppInfo API**************
}
