package com.lanrelor.reunion.info;

import com.lanrelor.reunion.proto.request.DataProto;
import com.lanrelor.reunion.utils.CommonUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Device identifiers collected by BaseInfoHelper, sent in every request's extraData slot under the
 * keys of BaseInfoHelper's device JSON (userAgent as "ua"), plus "imei".
 */
public class BaseInfo extends BuildInfo {
    private String muid;
    private String imei;
    private String mac;
    private String oaid;
    private String androidId;
    private String clientId;
    private String userAgent;

    /**
     * True when at least one of imei, oaid, androidId, mac and clientId is not blank.
     */
    public boolean hasDeviceId() {
        return !CommonUtil.isAllBlank(imei, oaid, androidId, mac, clientId);
    }

    @Override
    public DataProto toProto() {
        Map<String, String> map = new HashMap<>();
        map.put("muid", muid);
        map.put("imei", imei);
        map.put("mac", mac);
        map.put("oaid", oaid);
        map.put("androidId", androidId);
        map.put("clientId", clientId);
        map.put("ua", userAgent);
        return toDataProto(map);
    }

    public String getMuid() {
        return muid;
    }

    public void setMuid(String muid) {
        this.muid = muid;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getOaid() {
        return oaid;
    }

    public String getAndroidId() {
        return androidId;
    }

    public void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }
}
