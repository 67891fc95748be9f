/*
 * App-exit event properties; setTime records the exit time under "time".
 */
package com.lanrelor.orion.hx.model;

import com.lanrelor.orion.hx.event.EventProperties;

/**
 * 应用退出事件。
 */
public class AppExitEvent extends EventProperties {
    public AppExitEvent setTime(long time) {
        put("time", time);
        return this;
    }
}
