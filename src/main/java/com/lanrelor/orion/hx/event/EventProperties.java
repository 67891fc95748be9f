package com.lanrelor.orion.hx.event;

import com.lanrelor.orion.sdk.main.OrionSdkManager;
import com.lanrelor.sdk.core.utils.LogHelper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * 事件属性的基类：子类用 put 记下自己的字段，buildProperties 把它们与游戏属性、调用方的 extras 合并。
 */
public abstract class EventProperties {
    private final JSONObject fields = new JSONObject();

    /**
     * A null value removes the key (org.json).
     */
    protected final void put(String key, Object value) {
        try {
            fields.put(key, value);
        } catch (JSONException e) {
            LogHelper.printStackTrace(e);
        }
    }

    /**
     * Game (super) properties first, then the caller's extras, then the event's own fields; a
     * later source wins on the same key.
     */
    public JSONObject buildProperties(JSONObject extras) {
        JSONObject properties = new JSONObject();
        try {
            if (OrionSdkManager.getLocalCache() != null) {
                copy(OrionSdkManager.getSuperProperties(), properties);
            }
            copy(extras, properties);
            copy(fields, properties);
        } catch (JSONException e) {
            LogHelper.printStackTrace(e);
        }
        return properties;
    }

    private static void copy(JSONObject from, JSONObject to) throws JSONException {
        if (from == null) {
            return;
        }
        Iterator<String> keys = from.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            to.put(key, from.get(key));
        }
    }
}
