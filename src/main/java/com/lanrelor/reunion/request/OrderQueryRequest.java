/*
 * Asks for the status of a single pay order as msgType 292 by adding the order number to the base
 * device signing parameters.
 */
package com.lanrelor.reunion.request;

import com.lanrelor.reunion.info.DeviceInfo;

import java.util.Map;

/**
 * Status of one pay order (msgType 292).
 */
public class OrderQueryRequest extends DeviceInfo {
    private final String orderNo;

    public OrderQueryRequest(String orderNo) {
        this.orderNo = orderNo;
    }

    @Override
    public int getMsgType() {
        return 292;
    }

    @Override
    public Map<String, Object> getSignParams() {
        // A null orderNo is still put into the map, as a null value.
        Map<String, Object> params = super.getSignParams();
        params.put("orderNo", orderNo);
        return params;
    }
}
