package com.lanrelor.reunion.core.listener;

import androidx.annotation.Keep;

import org.json.JSONObject;

/**
 * 绑定 CP 用户回调
 *
 */
@Keep
public interface ReunionBindCpUserListener {

    //绑定成功回调
    void onSuccess(JSONObject data);

    //绑定失败回调
    void onFailed(int code, String message);

    //取消回调
    void onCancel();
}
