package com.lanrelor.reunion.request;

import com.lanrelor.reunion.info.DeviceInfo;

import java.util.Map;

/**
 * Exchanges the stored login (openId/openToken of the request) for an auth code (msgType 261).
 */
public class QuickLoginRequest extends DeviceInfo {
    private final int authType;

    public QuickLoginRequest(int authType) {
        this.authType = authType;
    }

    @Override
    public int getMsgType() {
        return 261;
    }

    @Override
    public Map<String, Object> getSignParams() {
        Map<String, Object> params = super.getSignParams();
        params.put("authType", authType);
        return params;
    }
}
