/*
 * Requests the server's app config for one apcId.
 */
package com.lanrelor.reunion.request;

import com.lanrelor.reunion.info.DeviceInfo;

import java.util.Map;

/**
 * Server-side app config (msgType 1).
 */
public class AppConfigRequest extends DeviceInfo {
    private final int apcId;

    public AppConfigRequest(int apcId) {
        this.apcId = apcId;
    }

    @Override
    public int getMsgType() {
        return 1;
    }

    @Override
    public Map<String, Object> getSignParams() {
        // The base map is a fresh TreeMap, so apcId ends up as the only key, boxed as an Integer.
        Map<String, Object> params = super.getSignParams();
        params.put("apcId", apcId);
        return params;
    }
}
