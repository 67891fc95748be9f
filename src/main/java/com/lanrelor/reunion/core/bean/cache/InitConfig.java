/*
 * Decodes a JSON configuration string into one object holding app identity, channel, SDK version,
 * privacy link and ad slot settings. The static parse reads four required root sections plus the
 * optional channelParams, appPermissionConfigs and funcAdConfigs, and fills the fields through the
 * setters. It returns either a populated instance or null, and callers then read the values
 * through the getters. Ad slots go through initFuncAdConfigs, which turns an array of funcId/adId
 * pairs into a lookup map.
 */
package com.lanrelor.reunion.core.bean.cache;

import android.text.TextUtils;

import com.lanrelor.reunion.core.bean.AppPermission;
import com.lanrelor.reunion.utils.CommonUtil;
import com.lanrelor.reunion.utils.ReunionLog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InitConfig implements Serializable {

    private int apcId;
    private String appId;
    private String packageName;
    private String appVersion;
    private int channelId;
    private int cpChannelId;
    private String cpAppKey;
    private String channelName;
    private int screenOrientation;
    private int secondaryChannelId;
    private String buglyAppId;
    private String appUrl;
    /**
     * Stays null unless the root JSON has a "channelParams" object; parse stores that object
     * itself rather than copying its keys.
     */
    private JSONObject channelParams;
    private String extraInfo;
    private String channelSdkVersion;
    private String reunionSdkVersion;
    /**
     * Null when the root has no "appPermissionConfigs" array; otherwise it holds only the entries
     * for which AppPermission.parse returned non-null, so it can be shorter than the array, or
     * empty.
     */
    private List<AppPermission> appPermissionConfigs;
    private String oaidCertificateName;
    private String privacyVersion;

    private String agreement;

    private String policy;

    private String shareSdkUrl;

    private String childProtectUrl;

    private String personalInfoUrl;

    /**
     * Maps funcId to adId. It stays null until initFuncAdConfigs receives a non-empty array; when
     * two entries share a funcId, the later adId is kept.
     */
    private Map<String, String> funcAdIds;

    /**
     * Returns null for an empty string, malformed JSON or a missing required section. Missing keys
     * inside a section become 0 or "" through optInt and optString. cpAppKey, appUrl and extraInfo
     * are never set here; funcAdIds comes from the root funcAdConfigs array.
     */
    public static InitConfig parse(String configStr) {
        // TextUtils.isEmpty covers both null and zero-length input, so neither reaches the
        // JSONObject constructor.
        if (TextUtils.isEmpty(configStr)) {
            return null;
        }

        InitConfig initConfig = new InitConfig();

        try {
            // Malformed text makes this constructor throw JSONException, which the catch below
            // logs before parse returns null.
            JSONObject rootConf = new JSONObject(configStr);
            JSONObject sdkConfig = rootConf.optJSONObject("sdkConfig");
            JSONObject channelConfig = rootConf.optJSONObject("channel");
            JSONObject appConfig = rootConf.optJSONObject("appConfig");
            JSONObject privacyConfig = rootConf.optJSONObject("privacy");
            // optJSONObject yields null both when a key is absent and when its value is not an
            // object, so for example "privacy": "x" rejects the whole config just as a missing
            // section does.
            if (sdkConfig == null || channelConfig == null || appConfig == null || privacyConfig == null) {
                return null;
            }

            // Each section is read with opt accessors, so a missing or unconvertible key leaves
            // the field at 0 or "" instead of aborting parse.
            initConfig.setApcId(appConfig.optInt("apcId"));
            initConfig.setAppId(appConfig.optString("appId"));
            initConfig.setAppVersion(appConfig.optString("appVersion"));
            initConfig.setPackageName(appConfig.optString("packageName"));
            initConfig.setScreenOrientation(appConfig.optInt("screenOrientation"));
            initConfig.setOaidCertificateName(appConfig.optString("oaidCertificateName"));
            initConfig.setBuglyAppId(appConfig.optString("buglyAppId"));

            initConfig.setChannelId(channelConfig.optInt("channelId"));
            initConfig.setCpChannelId(channelConfig.optInt("cpChannelId"));
            initConfig.setChannelName(channelConfig.optString("channelName"));
            initConfig.setSecondaryChannelId(channelConfig.optInt("secondaryChannelId"));

            initConfig.setReunionSdkVersion(sdkConfig.optString("reunionSdkVersion"));
            initConfig.setChannelSdkVersion(sdkConfig.optString("channelSdkVersion"));

            initConfig.setAgreement(privacyConfig.optString("agreement"));
            initConfig.setPolicy(privacyConfig.optString("policy"));
            initConfig.setShareSdkUrl(privacyConfig.optString("shareSdkUrl"));
            initConfig.setChildProtectUrl(privacyConfig.optString("childProtectUrl"));
            initConfig.setPersonalInfoUrl(privacyConfig.optString("personalInfoUrl"));
            initConfig.setPrivacyVersion(privacyConfig.optString("privacyVersion"));

            JSONObject params = rootConf.optJSONObject("channelParams");
            // Guarded so that getChannelParams keeps returning null when the section is absent.
            if (params != null) {
                initConfig.setChannelParams(params);
            }
            JSONArray permissions = rootConf.optJSONArray("appPermissionConfigs");
            if (permissions != null) {
                List<AppPermission> appPermissions = new ArrayList<AppPermission>();
                for (int i = 0; i < permissions.length(); i++) {
                    // Each array element is turned back into JSON text and parsed on its own; an
                    // element that AppPermission.parse rejects is dropped instead of failing the
                    // whole config.
                    AppPermission permission = AppPermission.parse(permissions.get(i).toString());
                    if (permission != null) {
                        appPermissions.add(permission);
                    }
                }
                initConfig.setAppPermissionConfigs(appPermissions);
            }
            // Reward-ad slots: [{"funcId":..,"adId":..}]; an absent array leaves funcAdIds null.
            initConfig.initFuncAdConfigs(rootConf.optJSONArray("funcAdConfigs"));
            return initConfig;
        } catch (JSONException e) {
            ReunionLog.printStackTrace(e);
        }
        return null;
    }

    public String getAgreement() {
        return agreement;
    }

    public void setApcId(int apcId) {
        this.apcId = apcId;
    }

    public void setAgreement(String agreement) {
        this.agreement = agreement;
    }

    public void setAppPermissionConfigs(List<AppPermission> appPermissionConfigs) {
        this.appPermissionConfigs = appPermissionConfigs;
    }

    /**
     * Builds funcAdIds from an array of objects that carry funcId and adId. Null or empty input
     * returns early and leaves any earlier map in place; otherwise a fresh HashMap replaces the
     * old one, so a second call discards the previous slots. Entries that cannot be read or have a
     * blank field are logged and skipped without stopping the loop.
     */
    public void initFuncAdConfigs(JSONArray adConfigs) {

        if (adConfigs == null || adConfigs.length() == 0) {
            ReunionLog.warn("initFuncAdConfigs fail, adConfigs is null !");
            return;
        }

        funcAdIds = new HashMap<>();
        for (int i = 0; i < adConfigs.length(); i++) {
            JSONObject adConfig = null;
            try {
                // A JSONException from get is logged and leaves adConfig null, which the check
                // below turns into a skip.
                adConfig = (JSONObject) adConfigs.get(i);
            } catch (JSONException e) {
                ReunionLog.printStackTrace(e);
            }
            if (adConfig == null) {
                ReunionLog.error("adConfig load fail, adConfig is null !");
                continue;
            }

            // optString gives "" for a missing key, so {"funcId":"f1"} with no adId falls into the
            // blank check below.
            String funcId = adConfig.optString("funcId");
            String adId = adConfig.optString("adId");

            if (CommonUtil.isAnyBlank(funcId, adId)) {
                ReunionLog.error(String.format("adConfig load fail, funcId : %s, adId : %s !", funcId, adId));
                continue;
            }

            // Duplicates overwrite: with [{"funcId":"a","adId":"1"},{"funcId":"a","adId":"2"}] the
            // warning fires on the second entry, and the map ends with a mapped to 2.
            if (funcAdIds.containsKey(funcId)) {
                ReunionLog.warn(String.format("adConfig load exception, funcId is repeate, will be overwrite, " +
                        "funcId : %s, current adId : %s, new adId : %s !", funcId, funcAdIds.get(funcId), adId));
            }

            funcAdIds.put(funcId, adId);
        }
    }

    public void setChannelParams(JSONObject channelParams) {
        this.channelParams = channelParams;
    }

    public int getApcId() {
        return this.apcId;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return this.appId;
    }

    public void setCpChannelId(int cpChannelId) {
        this.cpChannelId = cpChannelId;
    }

    public void setCpAppKey(String cpAppKey) {
        this.cpAppKey = cpAppKey;
    }

    public String getCpAppKey() {
        return this.cpAppKey;
    }

    public void setScreenOrientation(int screenOrientation) {
        this.screenOrientation = screenOrientation;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    /**
     * Null when the config had no permission array.
     */
    public List<AppPermission> getAppPermissionConfigs() {
        return appPermissionConfigs;
    }

    public void setSecondaryChannelId(int secondaryChannelId) {
        this.secondaryChannelId = secondaryChannelId;
    }

    public void setBuglyAppId(String buglyAppId) {
        this.buglyAppId = buglyAppId;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getBuglyAppId() {
        return buglyAppId;
    }

    public void setChannelSdkVersion(String channelSdkVersion) {
        this.channelSdkVersion = channelSdkVersion;
    }

    public int getChannelId() {
        return this.channelId;
    }

    public void setChildProtectUrl(String childProtectUrl) {
        this.childProtectUrl = childProtectUrl;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setOaidCertificateName(String oaidCertificateName) {
        this.oaidCertificateName = oaidCertificateName;
    }

    /**
     * Returns the stored JSONObject itself, so any change a caller makes to it shows up in this
     * config.
     */
    public JSONObject getChannelParams() {
        return this.channelParams;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }

    public String getChannelSdkVersion() {
        return channelSdkVersion;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getChildProtectUrl() {
        return childProtectUrl;
    }

    public void setPersonalInfoUrl(String personalInfoUrl) {
        this.personalInfoUrl = personalInfoUrl;
    }

    public int getCpChannelId() {
        return cpChannelId;
    }

    public void setPolicy(String policy) {
        this.policy = policy;
    }

    /**
     * Returns the live internal map, not a copy, and null when no ad slots were loaded.
     */
    public Map<String, String> getFuncAdIds() {
        return funcAdIds;
    }

    public void setPrivacyVersion(String privacyVersion) {
        this.privacyVersion = privacyVersion;
    }

    public String getOaidCertificateName() {
        return oaidCertificateName;
    }

    public void setReunionSdkVersion(String reunionSdkVersion) {
        this.reunionSdkVersion = reunionSdkVersion;
    }

    public String getAppUrl() {
        return this.appUrl;
    }

    public void setShareSdkUrl(String shareSdkUrl) {
        this.shareSdkUrl = shareSdkUrl;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getPersonalInfoUrl() {
        return personalInfoUrl;
    }

    public String getPolicy() {
        return this.policy;
    }

    public String getPrivacyVersion() {
        return privacyVersion;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public String getReunionSdkVersion() {
        return reunionSdkVersion;
    }

    public int getScreenOrientation() {
        return screenOrientation;
    }

    public int getSecondaryChannelId() {
        return secondaryChannelId;
    }

    public String getShareSdkUrl() {
        return shareSdkUrl;
    }
}
