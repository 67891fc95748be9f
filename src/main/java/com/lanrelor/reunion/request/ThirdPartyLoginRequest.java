package com.lanrelor.reunion.request;

import com.lanrelor.reunion.info.DeviceInfo;

import java.util.Map;

import org.json.JSONObject;

/**
 * Signs in with the channel's user info (msgType 270). The channel info is sent as one JSON string
 * under "thirdPartyInfo"; apcId is left out while unset.
 */
public class ThirdPartyLoginRequest extends DeviceInfo {
    private Integer apcId;
    private JSONObject thirdPartyInfo;

    public void setApcId(int apcId) {
        this.apcId = apcId;
    }

    public void setThirdPartyInfo(JSONObject thirdPartyInfo) {
        this.thirdPartyInfo = thirdPartyInfo;
    }

    @Override
    public int getMsgType() {
        return 270;
    }

    @Override
    public Map<String, Object> getSignParams() {
        Map<String, Object> params = super.getSignParams();
        params.put("apcId", apcId);
        params.put("thirdPartyInfo", thirdPartyInfo == null ? null : thirdPartyInfo.toString());
        return params;
    }
}
