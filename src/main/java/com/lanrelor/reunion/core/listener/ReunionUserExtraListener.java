/*
 * Delivers a user's extra info as UserExtraInfo, or a failure message.
 */
package com.lanrelor.reunion.core.listener;

import androidx.annotation.Keep;

import com.lanrelor.reunion.core.bean.UserExtraInfo;

@Keep
public interface ReunionUserExtraListener {
    void onSuccess(UserExtraInfo userExtraInfo);

    void onFailed(String message);
}
