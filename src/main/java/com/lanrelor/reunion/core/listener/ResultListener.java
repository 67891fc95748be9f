/*
 * Delivers a PayOrderResponse on success, otherwise an error code and message.
 */
package com.lanrelor.reunion.core.listener;

import com.lanrelor.reunion.response.PayOrderResponse;

public interface ResultListener {
    void onSuccess(PayOrderResponse response);

    void onFail(int code, String message);
}
