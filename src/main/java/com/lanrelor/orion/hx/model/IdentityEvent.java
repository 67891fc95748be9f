/*
 * Real-name verification event properties. The identity is kept in a field as well as in the JSON
 * so validate can check it; validate must run after setIdentity, and checkTime is a separate
 * static check the caller invokes.
 */
package com.lanrelor.orion.hx.model;

import com.lanrelor.orion.hx.event.EventProperties;
import com.lanrelor.orion.hx.exception.InvalidParamException;
import com.lanrelor.sdk.core.utils.StringHelper;
import com.lanrelor.sdk.core.utils.TimeHelper;

/**
 * 实名认证事件。
 */
public class IdentityEvent extends EventProperties {
    /**
     * Stays null until setIdentity.
     */
    private String identity;

    public static void checkTime(long time) {
        if (!TimeHelper.isValidTime(time)) {
            throw new InvalidParamException(String.format("time(%s) is invalid.", time));
        }
    }

    public IdentityEvent setTime(long time) {
        put("time", time);
        return this;
    }

    public IdentityEvent setIdentity(String identity) {
        this.identity = identity;
        put("identity", identity);
        return this;
    }

    /**
     * 认证值不能为空。
     */
    public void validate() {
        if (StringHelper.isRealEmpty(identity)) {
            throw new InvalidParamException("identity isEmpty.");
        }
    }
}
