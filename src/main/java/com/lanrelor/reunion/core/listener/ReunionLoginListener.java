/*
 * Login result: user info as JSON on success, an error code and message on failure, or an
 * anti-addiction limit blocking the account.
 */
package com.lanrelor.reunion.core.listener;

import androidx.annotation.Keep;

import com.lanrelor.reunion.core.constant.AddictLimitType;

import org.json.JSONObject;

@Keep
public interface ReunionLoginListener {
    /***
     *  登录成功回调，返回用户信息
     */
    void onSuccess(JSONObject userInfo);

    void onFailed(int errorCode, String errorMessage);

    /**
     * 账号受防沉迷限制时回调此方法
     *
     * @param limitType 具体的防沉迷状态
     */
    void onAddictLimit(AddictLimitType limitType);
}
