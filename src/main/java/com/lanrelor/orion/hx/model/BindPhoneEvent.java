/*
 * Bind-phone event properties. checkPhone and checkTime are static and separate from the setters,
 * so a caller must run them itself before setPhone and setTime; the setters store whatever they
 * get.
 */
package com.lanrelor.orion.hx.model;

import com.lanrelor.orion.hx.event.EventProperties;
import com.lanrelor.orion.hx.exception.InvalidParamException;
import com.lanrelor.sdk.core.utils.TimeHelper;

/**
 * 绑定手机号事件；手机号以密文（Base64）上报。
 */
public class BindPhoneEvent extends EventProperties {

    /**
     * 11 位、以 1 开头的手机号。
     */
    public static void checkPhone(String phone) {
        // Accepts exactly eleven digits with a leading 1; null, ten digits or a leading 2 fail.
        if (phone == null || !phone.matches("1\\d{10}")) {
            throw new InvalidParamException("phoneNo is invalid.");
        }
    }

    public static void checkTime(long time) {
        if (!TimeHelper.isValidTime(time)) {
            throw new InvalidParamException(String.format("time(%s) is invalid.", time));
        }
    }

    public BindPhoneEvent setPhone(String phone) {
        put("phone", phone);
        return this;
    }

    public BindPhoneEvent setTime(long time) {
        put("time", time);
        return this;
    }
}
