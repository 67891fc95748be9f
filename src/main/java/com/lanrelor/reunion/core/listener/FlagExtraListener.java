/*
 * Completion callback delivering a boolean result with an accompanying JSON object.
 */
package com.lanrelor.reunion.core.listener;

import androidx.annotation.Keep;

import org.json.JSONObject;

@Keep
public interface FlagExtraListener {
    void onFinish(boolean flag, JSONObject jsonObject);
}
