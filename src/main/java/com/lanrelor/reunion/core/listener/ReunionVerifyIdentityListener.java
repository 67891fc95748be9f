/*
 * Real-name verification outcome: JSON data on success, a failure message, or an unsupported
 * notice.
 */
package com.lanrelor.reunion.core.listener;

import androidx.annotation.Keep;

import org.json.JSONObject;

@Keep
public interface ReunionVerifyIdentityListener {
    //实名成功回调
    void onSuccess(JSONObject data);

    //实名失败回调
    void onFailed(String message);

    //实名不支持回调
    void onUnsupported();
}
