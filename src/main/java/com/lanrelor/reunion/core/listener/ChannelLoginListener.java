/*
 * Callbacks for a login attempt: id and token on success, an anti-addiction state when blocked, or
 * an error code and message.
 */
package com.lanrelor.reunion.core.listener;

import androidx.annotation.Keep;

import com.lanrelor.reunion.core.constant.AddictLimitType;

/***
 * 渠道登录结果回调
 */
@Keep
public interface ChannelLoginListener {

    /***
     * 登录成功回调
     */
    void onSuccess(int id, String token);

    /***
     * 账号受防沉迷限制时回调此方法
     *
     * @param limitType 具体的防沉迷状态
     */
    void onAddictLimit(AddictLimitType limitType);

    void onFailed(int errorCode, String errorMessage);
}
