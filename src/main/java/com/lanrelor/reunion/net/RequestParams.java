package com.lanrelor.reunion.net;

import com.lanrelor.reunion.core.config.SDKConfig;
import com.lanrelor.reunion.core.helper.AppInfoHelper;
import com.lanrelor.reunion.info.BuildInfo;
import com.lanrelor.reunion.info.DeviceInfo;
import com.lanrelor.reunion.proto.request.RequestProto;
import com.lanrelor.reunion.utils.SignUtils;

import java.util.Map;
import java.util.TreeMap;

/**
 * Request fields sent as a protobuf body; sign() must run after all signed fields are set and
 * before toBytes().
 */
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
     * Read once at construction, as is packageSignature, not at send time.
     */
    private int cpChannelId = AppInfoHelper.getCpChannelId();

    private RequestProto buildProto() {
        RequestProto.Builder builder = RequestProto.newBuilder();
        builder.setMsgType(msgType);
        builder.setAppId(appId);
        builder.setChannelId(channelId);
        // secondaryChannelId is sent as a string here but signed as an integer.
        builder.setSecondaryChannelId(String.valueOf(secondaryChannelId));
        // Null openId and openToken become empty strings, since protobuf setters reject null. The
        // other string fields have no such fallback and must be set beforehand.
        String str = openId;
        if (str == null) {
            str = "";
        }
        builder.setOpenId(str);
        String str2 = openToken;
        if (str2 == null) {
            str2 = "";
        }
        builder.setOpenToken(str2);
        builder.setAppVersion(appVersion);
        builder.setReunionSdkVersion(reunionSdkVersion);
        builder.setChannelSdkVersion(channelSdkVersion);
        builder.setTimestamp(timestamp);
        builder.setPckSignature(packageSignature);
        builder.setSign(sign);
        // extraData is optional and is not covered by the signature.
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

    public void sign() {
        // TreeMap sorts the keys, so the signed order is fixed, e.g. appId, appVersion, channelId,
        // channelSdkVersion, msgType.
        Map<String, Object> treeMap = new TreeMap<>();
        treeMap.put("msgType", Integer.valueOf(this.msgType));
        treeMap.put("appId", this.appId);
        treeMap.put("channelId", Integer.valueOf(this.channelId));
        treeMap.put("secondaryChannelId", Integer.valueOf(this.secondaryChannelId));
        treeMap.put("openId", this.openId);
        treeMap.put("openToken", this.openToken);
        treeMap.put("appVersion", this.appVersion);
        treeMap.put("reunionSdkVersion", this.reunionSdkVersion);
        treeMap.put("channelSdkVersion", this.channelSdkVersion);
        treeMap.put("timestamp", Long.valueOf(this.timestamp));
        treeMap.put("pckName", this.packageName);
        treeMap.put("pckSignature", this.packageSignature);
        // Device keys are added last and replace any same-named key above.
        treeMap.putAll(this.deviceInfo.getSignParams());
        this.sign = SignUtils.sign(treeMap, SDKConfig.clientSignKey);
    }

    public void setChannelId(int i) {
        this.channelId = i;
    }

    public void setExtraData(BuildInfo buildInfo) {
        this.extraData = buildInfo;
    }

    public void setRequest(DeviceInfo deviceInfo2) {
        this.deviceInfo = deviceInfo2;
    }

    public void setAppId(String str) {
        this.appId = str;
    }

    public void setTimestamp() {
        this.timestamp = System.currentTimeMillis();
    }

    public void setMsgType(int i) {
        this.msgType = i;
    }

    public void setAppVersion(String str) {
        this.appVersion = str;
    }

    public DeviceInfo getDeviceInfo() {
        return this.deviceInfo;
    }

    public void setSecondaryChannelId(int i) {
        this.secondaryChannelId = i;
    }

    public void setOpenId(String str) {
        this.openId = str;
    }

    public int getMsgType() {
        return this.msgType;
    }

    public void setChannelSdkVersion(String str) {
        this.channelSdkVersion = str;
    }

    public void setOpenToken(String str) {
        this.openToken = str;
    }

    public void setPackageName(String str) {
        this.packageName = str;
    }

    public void setReunionSdkVersion(String str) {
        this.reunionSdkVersion = str;
    }
}
