package com.lanrelor.reunion.core.listener;

import androidx.annotation.Keep;

@Keep
public interface AdInitListener {
    void onSuccess();

    /**
     * @param errorCode    错误码
     * @param errorMessage 错误信息
     */
    void onFail(int errorCode, String errorMessage);
}
