/*
 * Holds the six identifiers of one install and turns them into a JSON string and back again.
 * toJson leaves out null fields, because JSONObject.put with null removes the key, and fromJson
 * reads any missing key as "". So a field that was null comes back as "" after a round trip.
 * fromJson returns null for null text or for text that is not a JSON object.
 */
package com.lanrelor.orion.hx.device;

import com.lanrelor.sdk.core.utils.LogHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The device identifiers of one install; kept in preferences as JSON (encrypted by OrionDeviceHelper).
 */
public class DeviceInfo {
    private String androidId;
    private String oaid;
    private String imei1;
    private String imei2;
    private String mac;
    private String clientId;

    public DeviceInfo init(String androidId, String oaid, String imei1, String imei2, String mac, String clientId) {
        this.androidId = androidId;
        this.oaid = oaid;
        this.imei1 = imei1;
        this.imei2 = imei2;
        this.mac = mac;
        this.clientId = clientId;
        return this;
    }

    public String toJson() {
        JSONObject json = new JSONObject();
        // The keys are literals and the values are Strings, so put has nothing to reject here. The
        // catch is there only because JSONException is a checked exception.
        try {
            json.put("androidId", androidId);
            json.put("oaid", oaid);
            json.put("imei1", imei1);
            json.put("imei2", imei2);
            json.put("mac", mac);
            json.put("clientId", clientId);
        } catch (JSONException e) {
            LogHelper.printStackTrace(e);
        }
        return json.toString();
    }

    /**
     * Null when the text is null or not a JSON object; absent fields read as "".
     */
    public static DeviceInfo fromJson(String text) {
        // Null text is answered with null before any parsing is tried.
        if (text == null) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(text);
            // optString gives "" for a missing key, so a JSON object with only some of the
            // identifiers still builds a DeviceInfo.
            return new DeviceInfo().init(json.optString("androidId"), json.optString("oaid"),
                    json.optString("imei1"), json.optString("imei2"),
                    json.optString("mac"), json.optString("clientId"));
        } catch (JSONException e) {
            LogHelper.error(String.format("parse device info fail, %s", e.getMessage()));
            return null;
        }
    }

    public String getAndroidId() {
        return androidId;
    }

    public String getOaid() {
        return oaid;
    }

    public String getImei1() {
        return imei1;
    }

    public String getImei2() {
        return imei2;
    }

    public String getMac() {
        return mac;
    }

    public String getClientId() {
        return clientId;
    }
}
