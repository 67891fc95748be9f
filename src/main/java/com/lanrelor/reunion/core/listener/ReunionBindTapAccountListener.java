package com.lanrelor.reunion.core.listener;

import androidx.annotation.Keep;

/**
 * 绑定 Tap 帐号回调
 *
 */
@Keep
public interface ReunionBindTapAccountListener {

    //成功回调
    void onSuccess();

    //失败回调
    void onFailed(String message);

}
