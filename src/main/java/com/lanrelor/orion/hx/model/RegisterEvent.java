/*
 * Register event properties, all three fixed at construction; a null userName omits that key.
 */
package com.lanrelor.orion.hx.model;

import com.lanrelor.orion.hx.event.EventProperties;

/**
 * 注册事件。
 */
public class RegisterEvent extends EventProperties {
    public RegisterEvent(long regTime, int regType, String userName) {
        put("regTime", regTime);
        put("regType", regType);
        put("userName", userName);
    }
}
