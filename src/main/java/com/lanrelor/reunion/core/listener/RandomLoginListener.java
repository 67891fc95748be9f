/*
 * Login outcome: a unionId on success, an error code and message, or an anti-addiction limit.
 */
package com.lanrelor.reunion.core.listener;

import androidx.annotation.Keep;

import com.lanrelor.reunion.core.constant.AddictLimitType;

@Keep
public interface RandomLoginListener {
    void onSuccess(String unionId);

    void onFailed(int code, String message);

    void onAddictLimit(AddictLimitType limitType);
}
