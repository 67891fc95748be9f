/*
 * Gathers device identifiers from OrionDeviceHelper into one static BaseInfo and exposes them as a
 * JSON string and as a derived device id. collectDeviceInfo must run first. Until then getDeviceId
 * returns an empty string and getDeviceInfo hands out a fresh, empty BaseInfo.
 */
package com.lanrelor.reunion.core.helper;

import android.content.Context;

import androidx.annotation.Keep;

import com.lanrelor.orion.sdk.core.utils.OrionDeviceHelper;
import com.lanrelor.reunion.device.DeviceIdGenerator;
import com.lanrelor.reunion.info.BaseInfo;
import com.lanrelor.reunion.utils.CommonUtil;
import com.lanrelor.reunion.utils.ReunionLog;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseInfoHelper {
    /**
     * Replaced as a whole by each collectDeviceInfo call; null before the first one.
     */
    private static BaseInfo deviceInfo;

    public static BaseInfo getDeviceInfo() {
        // The empty fallback is not stored, so any changes made to it are lost.
        return deviceInfo == null ? new BaseInfo() : deviceInfo;
    }

    public static String collectDeviceInfo(Context context) {
        if (context == null) {
            return "";
        }
        // A new object is built on every call, so values from an earlier collection never carry
        // over.
        deviceInfo = new BaseInfo();
        String muid = OrionDeviceHelper.getMsaIdInfoSync();
        deviceInfo.setMuid(muid);
        String[] imeis = OrionDeviceHelper.getImeis();
        // Only the first IMEI is kept; it is stored on deviceInfo but not written into the JSON.
        String imei = imeis[0];
        deviceInfo.setImei(imei);
        String mac = OrionDeviceHelper.getMac();
        if (!CommonUtil.isBlank(mac)) {
            // Upper-cased so the JSON and getDeviceId both see one form; a blank value is passed
            // through unchanged.
            mac = mac.toUpperCase();
        }
        deviceInfo.setMac(mac);
        deviceInfo.setAndroidId(OrionDeviceHelper.getAndroidId());
        deviceInfo.setClientId(OrionDeviceHelper.getClientId());
        deviceInfo.setUserAgent(OrionDeviceHelper.getUserAgent());
        return buildDeviceInfoJson();
    }

    private static String buildDeviceInfoJson() {
        if (deviceInfo == null) {
            return "";
        }

        JSONObject deviceInfoJson = new JSONObject();
        try {
            // The oaid entry is whatever deviceInfo already holds, since collectDeviceInfo does
            // not set it.
            deviceInfoJson
                    .put("muid", deviceInfo.getMuid())
                    .put("mac", deviceInfo.getMac())
                    .put("oaid", deviceInfo.getOaid())
                    .put("androidId", deviceInfo.getAndroidId())
                    .put("clientId", deviceInfo.getClientId())
                    .put("ua", deviceInfo.getUserAgent())
            ;
            return deviceInfoJson.toString();
        } catch (JSONException e) {
            ReunionLog.printStackTrace(e);
        }
        return "";
    }

    //************** deviceInfo API**************
    @Keep public static String getDeviceId() {
        if (deviceInfo == null) {
            return "";
        }
        // Recomputed on each call from the mac, oaid, android id and client id of the last
        // collection.
        return DeviceIdGenerator.generate(deviceInfo.getMac(), deviceInfo.getOaid(), deviceInfo.getAndroidId(), deviceInfo.getClientId());
    }

    //************** deviceInfo API**************
}
