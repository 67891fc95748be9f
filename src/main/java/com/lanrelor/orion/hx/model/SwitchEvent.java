/*
 * Foreground/background switch event properties: a channel string and a time, both stored
 * unchecked.
 */
package com.lanrelor.orion.hx.model;

import com.lanrelor.orion.hx.event.EventProperties;

/**
 * 前后台切换事件。
 */
public class SwitchEvent extends EventProperties {
    public SwitchEvent setChannel(String channel) {
        put("channel", channel);
        return this;
    }

    public SwitchEvent setTime(long time) {
        put("time", time);
        return this;
    }
}
