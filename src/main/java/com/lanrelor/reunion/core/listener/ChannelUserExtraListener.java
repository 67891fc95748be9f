package com.lanrelor.reunion.core.listener;

import androidx.annotation.Keep;

import com.lanrelor.reunion.core.bean.UserExtraInfo;

/**
 * 获取用户额外信息结果回调
 *
 */
@Keep
public interface ChannelUserExtraListener {

    /**
     * 获取成功后回调
     *
     * @param info 用户额外信息
     */
    void onSuccess(UserExtraInfo info);

    /**
     * 获取失败后回调
     *
     * @param code 错误码
     * @param message 错误信息
     */
    void onFailed(int code, String message);
}
