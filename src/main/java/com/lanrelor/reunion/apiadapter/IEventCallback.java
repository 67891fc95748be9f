/*
 * Single callback through which a channel passes an event name and its JSON properties.
 */
package com.lanrelor.reunion.apiadapter;

import org.json.JSONObject;

/**
 * 渠道SDK产生的数据事件回传给联运SDK上报。
 */
public interface IEventCallback {
    void onEvent(String eventName, JSONObject properties);
}
