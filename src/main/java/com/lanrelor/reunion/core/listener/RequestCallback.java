/*
 * RequestSender calls onFinish first, then onSuccess or onFail, after each network attempt.
 */
package com.lanrelor.reunion.core.listener;

import com.lanrelor.reunion.net.BaseResponse;

public interface RequestCallback {
    void onFinish();

    void onSuccess(BaseResponse response);

    void onFail(int code, String message);
}
