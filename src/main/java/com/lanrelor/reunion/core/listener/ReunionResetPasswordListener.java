/*
 * Password reset outcome: success, failure with a message, or cancellation.
 */
package com.lanrelor.reunion.core.listener;

import androidx.annotation.Keep;

@Keep
public interface ReunionResetPasswordListener {

    //成功回调
    void onSuccess();

    //失败回调
    void onFailed(String message);

    //取消回调
    void onCancel();
}
