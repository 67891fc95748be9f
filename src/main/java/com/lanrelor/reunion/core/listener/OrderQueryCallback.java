/*
 * Receives the result of one order status query, either the parsed response or an error.
 */
package com.lanrelor.reunion.core.listener;

import com.lanrelor.reunion.response.OrderStatusResponse;

/**
 * 订单状态查询结果回调
 */
public interface OrderQueryCallback {
    void onSuccess(OrderStatusResponse response);

    void onFail(int ret, String msg);
}
