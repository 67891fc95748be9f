/*
 * Receives a payment outcome, which is one of success, error message, still processing, an
 * anti-addiction limit, or cancellation.
 */
package com.lanrelor.reunion.core.listener;

import androidx.annotation.Keep;

import com.lanrelor.reunion.core.constant.AddictLimitType;

@Keep
public interface ReunionPayListener {

    //支付成功回调
    void onSuccess();

    //支付失败回调
    void onError(String message);

    //支付处理中
    void onDealing();

    /**
     * 账号受防沉迷限制时回调此方法
     */
    void onAddictLimit(AddictLimitType limitType);

    //取消充值
    void onCancel();
}
