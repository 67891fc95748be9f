/*
 * Reports a logout outcome: success, or failure with a message.
 */
package com.lanrelor.reunion.core.listener;

import androidx.annotation.Keep;

@Keep
public interface ReunionLogoutListener {

    //注销成功回调
    void onSuccess();

    //注销失败回调
    void onFailed(String message);

}
