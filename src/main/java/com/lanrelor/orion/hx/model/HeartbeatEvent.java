/*
 * Heartbeat event properties, carrying only the foreground/background switch state.
 */
package com.lanrelor.orion.hx.model;

import com.lanrelor.orion.hx.event.EventProperties;

/**
 * 心跳事件（每分钟一次）。
 */
public class HeartbeatEvent extends EventProperties {
    /**
     * 0 前台，1 后台。
     */
    public HeartbeatEvent setSwitchState(int switchState) {
        // Stored as given; no range check.
        put("switchState", switchState);
        return this;
    }
}
