/*
 * Holds one user's account and authorization data: identifiers, token, profile, age and real-name
 * flags, and the last authorization time. Instances come from the full constructor or from the
 * no-argument one. Afterwards, only adultFlag, mobile, age and identityFlag can be changed,
 * through setters. toJosnString writes every field into JSON text under keys named after the
 * fields, and the @Keep marks keep these members through code shrinking.
 */
package com.lanrelor.reunion.core.bean.cache;

import androidx.annotation.Keep;

import com.lanrelor.reunion.utils.CommonUtil;
import com.lanrelor.reunion.utils.ReunionLog;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class UserAuthInfo {

    private int userId;
    private String openId;
    private String openToken;
    private String userName;
    private String nickName;
    private String mobile;
    private int identityFlag;
    private int adultFlag;
    private int age;
    private int pwdFlag;
    private int regType;
    private int loginType;
    /**
     * Written by toJosnString as text in the pattern yyyy-MM-dd HH:mm:ss through
     * CommonUtil.dateToString.
     */
    private Date lastAuthDate;
    private int authType;
    /**
     * Held by reference, so the nested JSON that toJosnString produces reflects any later change
     * to this object.
     */
    private JSONObject channelUserInfo;
    private int cpUserId;
    private int dailyInfullAmount;
    private int monthInfullAmount;
    private int onlineTime;
    private int gameTime;

    private int realNameType;

    /**
     * Leaves every int at 0 and every reference null.
     */
    @Keep
    public UserAuthInfo() {
    }

    /**
     * Stores all arguments as given, without checks; dailyInfullAmount, monthInfullAmount,
     * onlineTime and gameTime are not parameters and stay 0.
     */
    @Keep
    public UserAuthInfo(int userId, String openId, String openToken, String userName, String nickName, String mobile, int identityFlag,
            int adultFlag, int age, int pwdFlag, int regType, int loginType, Date lastAuthDate, int authType,
            JSONObject channelUserInfo, int cpUserId, int realNameType) {
        this.userId = userId;
        this.openId = openId;
        this.openToken = openToken;
        this.userName = userName;
        this.nickName = nickName;
        this.mobile = mobile;
        this.identityFlag = identityFlag;
        this.adultFlag = adultFlag;
        this.age = age;
        this.pwdFlag = pwdFlag;
        this.regType = regType;
        this.loginType = loginType;
        this.lastAuthDate = lastAuthDate;
        this.authType = authType;
        this.channelUserInfo = channelUserInfo;
        this.cpUserId = cpUserId;
        this.realNameType = realNameType;
    }

    public void setAdultFlag(int adultFlag) {
        this.adultFlag = adultFlag;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setIdentityFlag(int identityFlag) {
        this.identityFlag = identityFlag;
    }

    @Keep
    public int getAdultFlag() {
        return this.adultFlag;
    }

    @Keep
    public int getAge() {
        return this.age;
    }

    @Keep
    public int getAuthType() {
        return this.authType;
    }

    @Keep
    public JSONObject getChannelUserInfo() {
        return this.channelUserInfo;
    }

    @Keep
    public int getCpUserId() {
        return this.cpUserId;
    }

    @Keep
    public int getDailyInfullAmount() {
        return this.dailyInfullAmount;
    }

    @Keep
    public int getGameTime() {
        return this.gameTime;
    }

    @Keep
    public int getIdentityFlag() {
        return this.identityFlag;
    }

    @Keep
    public Date getLastAuthDate() {
        return this.lastAuthDate;
    }

    @Keep
    public int getLoginType() {
        return this.loginType;
    }

    @Keep
    public String getMobile() {
        return this.mobile;
    }

    @Keep
    public int getMonthInfullAmount() {
        return this.monthInfullAmount;
    }

    @Keep
    public String getNickName() {
        return this.nickName;
    }

    @Keep
    public int getOnlineTime() {
        return this.onlineTime;
    }

    @Keep
    public String getOpenId() {
        return this.openId;
    }

    @Keep
    public String getOpenToken() {
        return this.openToken;
    }

    @Keep
    public int getPwdFlag() {
        return this.pwdFlag;
    }

    @Keep
    public int getRealNameType() {
        return this.realNameType;
    }

    @Keep
    public int getRegType() {
        return this.regType;
    }

    @Keep
    public int getUserId() {
        return this.userId;
    }

    @Keep
    public String getUserName() {
        return this.userName;
    }

    /**
     * Serialises all fields into a flat JSON object and returns its text, or "" if JSONException
     * is thrown. With Android's org.json, putting a null value removes the key, so a null openId
     * or mobile is left out of the output rather than written as null.
     */
    @Keep
    public String toJosnString() {
        try {
            JSONObject jsonObj = new JSONObject();
            jsonObj.put("userId", this.userId);
            jsonObj.put("openId", this.openId);
            jsonObj.put("openToken", this.openToken);
            jsonObj.put("userName", this.userName);
            jsonObj.put("nickName", this.nickName);
            jsonObj.put("mobile", this.mobile);
            jsonObj.put("identityFlag", this.identityFlag);
            jsonObj.put("adultFlag", this.adultFlag);
            jsonObj.put("age", this.age);
            jsonObj.put("pwdFlag", this.pwdFlag);
            jsonObj.put("regType", this.regType);
            jsonObj.put("loginType", this.loginType);
            jsonObj.put("lastAuthDate", CommonUtil.dateToString(this.lastAuthDate, "yyyy-MM-dd HH:mm:ss"));
            jsonObj.put("authType", this.authType);
            // Put as a nested object, so the output embeds it as JSON rather than as a quoted
            // string.
            jsonObj.put("channelUserInfo", this.channelUserInfo);
            jsonObj.put("cpUserId", this.cpUserId);
            jsonObj.put("dailyInfullAmount", this.dailyInfullAmount);
            jsonObj.put("monthInfullAmount", this.monthInfullAmount);
            jsonObj.put("onlineTime", this.onlineTime);
            jsonObj.put("gameTime", this.gameTime);
            jsonObj.put("realNameType", this.realNameType);

            return jsonObj.toString();
        } catch (JSONException e) {
            ReunionLog.printStackTrace(e);
        }

        // Returning the empty string means callers always get a non-null result, even on failure.
        return "";

    }

}
