/*
 * Receives the final outcome of polling an order's payment status.
 */
package com.lanrelor.reunion.core.listener;

/**
 * 订单状态轮询结果回调：已支付为 onSuccess，查询失败或超时为 onFail。
 */
public interface PollCallback {
    void onSuccess();

    void onFail(int code, String msg);
}
