package com.lanrelor.reunion.core.listener;

import androidx.annotation.Keep;

import com.lanrelor.reunion.core.bean.cache.UserAuthInfo;

/**
 * 渠道认证结果回调
 */
@Keep
public interface ChannelAuthListener {

    /**
     * 渠道认证成功后会将数据返回
     *
     * @param userAuthInfo 认证成功的用户数据（包含 openId 及 openToken 等信息）
     */
    void onSuccess(UserAuthInfo userAuthInfo);

    void onFailed(int code, String message);
}
