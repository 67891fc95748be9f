package com.lanrelor.reunion.response;

import androidx.annotation.Keep;

import com.lanrelor.reunion.net.BaseResponse;

import org.json.JSONObject;

/**
 * Quick login reply (code 261): the auth code the game hands to its own server.
 */
@Keep
public class QuickLoginResponse extends BaseResponse {
    private String authCode;

    @Override
    public void parseJson(JSONObject jsonObject) {
        super.parseJson(jsonObject);
        if (jsonObject == null) {
            return;
        }
        this.authCode = jsonObject.optString("authCode");
    }

    public String getAuthCode() {
        return authCode;
    }
}
