package com.lanrelor.reunion.request;

import com.lanrelor.reunion.info.DeviceInfo;

/**
 * Anti-addiction limits of the logged-in user (msgType 5); the user is the request's openId.
 */
public class UserExtraRequest extends DeviceInfo {
    @Override
    public int getMsgType() {
        return 5;
    }
}
