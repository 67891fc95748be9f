/*
 * Login event properties built by chained setters; each writes one key, and nothing checks the
 * codes for loginType, adult or success, so any int is stored.
 */
package com.lanrelor.orion.hx.model;

import com.lanrelor.orion.hx.event.EventProperties;

/**
 * 登录事件。
 */
public class LoginEvent extends EventProperties {
    /**
     * The three times are stored as raw longs, with no validity check, unlike InfullEvent.setTime.
     */
    public LoginEvent setLoginTime(long loginTime) {
        put("loginTime", loginTime);
        return this;
    }

    public LoginEvent setLastGameLoginTime(long lastGameLoginTime) {
        put("lastGameLoginTime", lastGameLoginTime);
        return this;
    }

    public LoginEvent setGameRegTime(long gameRegTime) {
        put("gameRegTime", gameRegTime);
        return this;
    }

    public LoginEvent setLoginType(int loginType) {
        put("loginType", loginType);
        return this;
    }

    public LoginEvent setExtend(int extend) {
        put("extend", extend);
        return this;
    }

    /**
     * 1 成年，0 未成年。
     */
    public LoginEvent setAdult(int adult) {
        put("adult", adult);
        return this;
    }

    /**
     * 1 成功，0 失败。
     */
    public LoginEvent setSuccess(int success) {
        put("success", success);
        return this;
    }

    public LoginEvent setUserName(String userName) {
        // A null user name removes the key rather than storing null.
        put("userName", userName);
        return this;
    }
}
