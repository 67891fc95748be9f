/*
 * Reads a third-party login reply. The base class parses first; then userId, registerType and
 * checkInfo are read as ints, and openId, the user's names, mobile and access token as strings.
 * Every field stays at its default, 0 or null, until parseJson gets a non-null object.
 */
package com.lanrelor.reunion.response;

import androidx.annotation.Keep;

import com.lanrelor.reunion.net.BaseResponse;

import org.json.JSONObject;

/**
 * Third-party login reply (code 270): the platform user and its access token. registerType 2
 * means an existing user; checkInfo 0 no real-name check, 1 checked minor, 2 checked adult.
 */
@Keep
public class ThirdPartyLoginResponse extends BaseResponse {
    private int userId;
    private String openId;
    private String userName;
    private String nickName;
    private String mobile;
    private String accessToken;
    private int registerType;
    private int checkInfo;

    @Override
    public void parseJson(JSONObject jsonObject) {
        super.parseJson(jsonObject);
        if (jsonObject == null) {
            return;
        }
        // optInt returns 0 for a missing or non-numeric userId, so a 0 here cannot be told apart
        // from an absent id. A numeric string such as "12" is converted to 12.
        this.userId = jsonObject.optInt("userId");
        this.openId = jsonObject.optString("openId");
        this.userName = jsonObject.optString("userName");
        this.nickName = jsonObject.optString("nickName");
        this.mobile = jsonObject.optString("mobile");
        this.accessToken = jsonObject.optString("accessToken");
        // registerType and checkInfo also default to 0 when absent. For checkInfo, 0 is the value
        // for no real-name check, so a missing key reads as unchecked.
        this.registerType = jsonObject.optInt("registerType");
        this.checkInfo = jsonObject.optInt("checkInfo");
    }

    public int getUserId() {
        return userId;
    }

    public String getOpenId() {
        return openId;
    }

    public String getUserName() {
        return userName;
    }

    public String getNickName() {
        return nickName;
    }

    public String getMobile() {
        return mobile;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public int getRegisterType() {
        return registerType;
    }

    public int getCheckInfo() {
        return checkInfo;
    }
}
