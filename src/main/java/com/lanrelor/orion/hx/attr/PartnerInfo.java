/*
 * Holds the game's identity: channel, app key and secret, package and app name, session type, app
 * id, version and report policy. It turns these into JSON or PartnerInfoProto and back again. The
 * setters fill the fields in groups. channel starts as OrionConfig.defaultChannel, which is read
 * when each object is created. toProto writes null strings as "", and fromProto returns null for a
 * null or default proto.
 */
package com.lanrelor.orion.hx.attr;

import com.lanrelor.orion.hx.proto.model.PartnerInfoProto;
import com.lanrelor.orion.sdk.core.config.OrionConfig;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Objects;

/**
 * 游戏（cp）信息，随每个事件上报。
 */
public class PartnerInfo {
    /**
     * The default channel until setChannel is called.
     */
    private String channel = OrionConfig.defaultChannel;
    private String appKey;
    private String appSecret;
    private String packageName;
    private String appName;
    private int sessionType;
    private String appId;
    private String appVersion;
    private int reportPolicy;

    public void setChannel(String channel) {
        this.channel = channel;
    }

    /**
     * The key, the secret and the session type are always set together.
     */
    public void setSessionInfo(String appKey, String appSecret, int sessionType) {
        this.appKey = appKey;
        this.appSecret = appSecret;
        this.sessionType = sessionType;
    }

    public void setPackageInfo(String packageName, String appName) {
        this.packageName = packageName;
        this.appName = appName;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setReportPolicy(int reportPolicy) {
        this.reportPolicy = reportPolicy;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        // If channel was set to null, the key is left out of the JSON, because put with null
        // removes the mapping.
        json.put("channel", channel);
        json.put("appKey", appKey);
        json.put("appSecret", appSecret);
        json.put("packageName", packageName);
        json.put("appName", appName);
        json.put("sessionType", sessionType);
        json.put("appId", appId);
        json.put("appVersion", appVersion);
        json.put("reportPolicy", reportPolicy);
        return json;
    }

    public PartnerInfoProto toProto() {
        // Each null String is written as "", because protobuf's setters reject null.
        return PartnerInfoProto.newBuilder()
                .setChannel(Objects.toString(channel, ""))
                .setAppKey(Objects.toString(appKey, ""))
                .setAppSecret(Objects.toString(appSecret, ""))
                .setPackageName(Objects.toString(packageName, ""))
                .setAppName(Objects.toString(appName, ""))
                .setSessionType(sessionType)
                .setAppId(Objects.toString(appId, ""))
                .setAppVersion(Objects.toString(appVersion, ""))
                .setReportPolicy(reportPolicy)
                .build();
    }

    /**
     * An unset sub-message gives null, as the event had no PartnerInfo.
     */
    public static PartnerInfo fromProto(PartnerInfoProto proto) {
        // A proto equal to the default instance, with every field empty or zero, is treated as
        // absent and gives null.
        if (proto == null || proto.equals(PartnerInfoProto.getDefaultInstance())) {
            return null;
        }
        PartnerInfo partnerInfo = new PartnerInfo();
        // The sent channel replaces the default even when it is "". A proto with an empty channel
        // but other fields set gives channel "", not OrionConfig.defaultChannel.
        partnerInfo.setChannel(proto.getChannel());
        partnerInfo.setSessionInfo(proto.getAppKey(), proto.getAppSecret(), proto.getSessionType());
        partnerInfo.setPackageInfo(proto.getPackageName(), proto.getAppName());
        partnerInfo.setAppId(proto.getAppId());
        partnerInfo.setAppVersion(proto.getAppVersion());
        partnerInfo.setReportPolicy(proto.getReportPolicy());
        return partnerInfo;
    }
}
