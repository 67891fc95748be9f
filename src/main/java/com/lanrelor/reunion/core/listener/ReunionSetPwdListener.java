/*
 * Password-setting outcome: success, or failure carrying a message.
 */
package com.lanrelor.reunion.core.listener;

import androidx.annotation.Keep;

@Keep
public interface ReunionSetPwdListener {
    void onSuccess();

    void onFailed(String message);
}
