/*
 * Web view outcome: plain success, returned JSON data on back, or a failure message.
 */
package com.lanrelor.reunion.core.listener;

import androidx.annotation.Keep;

import org.json.JSONObject;

@Keep
public interface ReunionWebViewListener {

    /**
     * 成功回调
     */
    void onSuccess();

    /**
     * 返回时回调，携带返回数据
     */
    void onBack(JSONObject backData);

    void onFailed(String message);
}
