/*
 * Reports a rewarded-ad load outcome: success, or an error code and message.
 */
package com.lanrelor.reunion.core.listener;

import androidx.annotation.Keep;

@Keep
public interface GaiaLoadRewardAdListener {
    /**
     * 广告加载成功
     */
    void onLoadSuccess();
    /**
     * 广告加载失败
     */
    void onLoadFail(int errorCode, String errorMessage);
}
