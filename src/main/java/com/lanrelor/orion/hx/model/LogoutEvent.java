/*
 * Logout event properties: a login type and a time, each stored unchecked under its own key.
 */
package com.lanrelor.orion.hx.model;

import com.lanrelor.orion.hx.event.EventProperties;

/**
 * 登出事件。
 */
public class LogoutEvent extends EventProperties {
    public LogoutEvent setLoginType(int loginType) {
        put("loginType", loginType);
        return this;
    }

    public LogoutEvent setTime(long time) {
        put("time", time);
        return this;
    }
}
