package com.lanrelor.reunion.request;

import com.lanrelor.reunion.info.DeviceInfo;

/**
 * Device activation (msgType 3); the device itself travels in the request's extraData.
 */
public class DeviceActivateRequest extends DeviceInfo {
    @Override
    public int getMsgType() {
        return 3;
    }
}
