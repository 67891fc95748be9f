/*
 * Reports a mobile-binding outcome: JSON data on success or a failure message.
 */
package com.lanrelor.reunion.core.listener;

import androidx.annotation.Keep;

import org.json.JSONObject;

@Keep
public interface ReunionBindMobileListener {

    //成功回调
    void onSuccess(JSONObject data);

    //失败回调
    void onFailed(String message);

}
