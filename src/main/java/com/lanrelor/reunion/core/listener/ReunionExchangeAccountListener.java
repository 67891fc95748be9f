/*
 * Account exchange outcome: success, failure with a message, or cancellation.
 */
package com.lanrelor.reunion.core.listener;

import androidx.annotation.Keep;

@Keep
public interface ReunionExchangeAccountListener {
    void onSuccess();

    //失败回调
    void onFailed(String message);

    void onCancel();
}
