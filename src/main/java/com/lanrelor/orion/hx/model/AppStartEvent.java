/*
 * App-start event properties, with the start time fixed at construction.
 */
package com.lanrelor.orion.hx.model;

import com.lanrelor.orion.hx.event.EventProperties;

/**
 * 应用启动事件。
 */
public class AppStartEvent extends EventProperties {
    public AppStartEvent(long time) {
        put("time", time);
    }
}
