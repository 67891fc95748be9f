/*
 * Collects the common request header fields, signs them with the client key, and encodes them as a
 * RequestProto byte array for the POST body. Callers fill the fields through the setters, set the
 * device info, stamp the time and call sign before toBytes, because the proto carries the sign
 * value computed at that moment. The package signature and cpChannelId are fixed when the object
 * is created.
 */
package com.lanrelor.reunion.net;

import com.lanrelor.reunion.core.config.SDKConfig;
import com.lanrelor.reunion.core.helper.AppInfoHelper;
import com.lanrelor.reunion.info.BuildInfo;
import com.lanrelor.reunion.info.DeviceInfo;
import com.lanrelor.reunion.proto.request.RequestProto;
import com.lanrelor.reunion.utils.SignUtils;

import java.util.Map;
import java.util.TreeMap;

public class RequestParams {
    private String appId;
    private int channelId;
    private int secondaryChannelId;
    private long timestamp;
    private String openId;
    private String openToken;
    private int msgType;
    private String appVersion;
    private String reunionSdkVersion;
    private DeviceInfo deviceInfo;
    private String packageName;           //包名
    private String packageSignature;      //应用签名
    private String sign;                  //全量参数的签名

    private BuildInfo extraData;
    /**
     * Read once at construction, so a later change in AppInfoHelper does not reach an existing
     * instance.
     */
    private int cpChannelId = AppInfoHelper.getCpChannelId();

    /**
     * Copies every field into the proto builder; the secondary channel id is sent as its decimal
     * string, and extra data is attached only when set. Device info has no null check, so
     * setRequest must have been called first.
     */
    private RequestProto buildProto() {
        RequestProto.Builder builder = RequestProto.newBuilder();
        builder.setMsgType(msgType);
        builder.setAppId(appId);
        builder.setChannelId(channelId);
        builder.setSecondaryChannelId(String.valueOf(secondaryChannelId));
        // A missing openId or openToken, as before any login, is sent as an empty string rather
        // than null.
        String openIdOrEmpty = openId;
        if (openIdOrEmpty == null) {
            openIdOrEmpty = "";
        }
        builder.setOpenId(openIdOrEmpty);
        String openTokenOrEmpty = openToken;
        if (openTokenOrEmpty == null) {
            openTokenOrEmpty = "";
        }
        builder.setOpenToken(openTokenOrEmpty);
        builder.setAppVersion(appVersion);
        builder.setReunionSdkVersion(reunionSdkVersion);
        builder.setChannelSdkVersion(channelSdkVersion);
        builder.setTimestamp(timestamp);
        builder.setPckSignature(packageSignature);
        // Takes the value from the last sign() call, so sign must run after all signed fields are
        // final.
        builder.setSign(sign);
        if (extraData != null) {
            builder.setExtraData(extraData.toProto());
        }
        builder.setDeviceInfo(deviceInfo.toProto());
        builder.setCpChannelId(cpChannelId);
        builder.setPckName(packageName);
        return builder.build();
    }

    private String channelSdkVersion;

    public RequestParams() {
        this.packageSignature = AppInfoHelper.getCertSha1();
    }

    public byte[] toBytes() {
        return buildProto().toByteArray();
    }

    /**
     * TreeMap keeps keys in ascending order, so the signer sees them sorted whatever the put
     * order: appId, appVersion, channelId, channelSdkVersion, msgType, openId, openToken, pckName,
     * pckSignature, reunionSdkVersion, secondaryChannelId, timestamp, with device keys slotted in.
     * extraData and cpChannelId are sent but not signed.
     */
    public void sign() {
        Map<String, Object> signParams = new TreeMap<>();
        signParams.put("msgType", this.msgType);
        signParams.put("appId", this.appId);
        signParams.put("channelId", this.channelId);
        signParams.put("secondaryChannelId", this.secondaryChannelId);
        signParams.put("openId", this.openId);
        signParams.put("openToken", this.openToken);
        signParams.put("appVersion", this.appVersion);
        signParams.put("reunionSdkVersion", this.reunionSdkVersion);
        signParams.put("channelSdkVersion", this.channelSdkVersion);
        signParams.put("timestamp", this.timestamp);
        signParams.put("pckName", this.packageName);
        signParams.put("pckSignature", this.packageSignature);
        // Device parameters are merged last, so a device key equal to one above replaces that
        // value; deviceInfo must be non-null here.
        signParams.putAll(this.deviceInfo.getSignParams());
        this.sign = SignUtils.sign(signParams, SDKConfig.clientSignKey);
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public void setExtraData(BuildInfo buildInfo) {
        this.extraData = buildInfo;
    }

    public void setRequest(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    /**
     * Wall-clock milliseconds; it is a signed field, so call this before sign().
     */
    public void setTimestamp() {
        this.timestamp = System.currentTimeMillis();
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public DeviceInfo getDeviceInfo() {
        return this.deviceInfo;
    }

    public void setSecondaryChannelId(int secondaryChannelId) {
        this.secondaryChannelId = secondaryChannelId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public int getMsgType() {
        return this.msgType;
    }

    public void setChannelSdkVersion(String channelSdkVersion) {
        this.channelSdkVersion = channelSdkVersion;
    }

    public void setOpenToken(String openToken) {
        this.openToken = openToken;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setReunionSdkVersion(String reunionSdkVersion) {
        this.reunionSdkVersion = reunionSdkVersion;
    }
}
