/*
 * Builds the signing parameters for a pay order that already has an SDK-made order number: every
 * CpPayOrderRequest parameter, with orderNo added on top.
 */
package com.lanrelor.reunion.request;

import java.util.Map;

/**
 * Creates a pay order under an order number the SDK made (msgType 274): the CpPayOrderRequest
 * fields plus orderNo.
 */
public class PayOrderRequest extends CpPayOrderRequest {
    private final String orderNo;

    public PayOrderRequest(int apcId, int payChannel, String payProductId, String orderNo, String cpOrderNo,
                           String payProductName, int fee, String payProductDesc, String notifyUrl, String attach,
                           int adMediaId, int amount, int submitType, String reqRealNameBlock) {
        // orderNo is not passed up. The parent gets the other thirteen values in the same order as
        // this constructor, with orderNo left out.
        super(apcId, payChannel, payProductId, cpOrderNo, payProductName, fee, payProductDesc, notifyUrl, attach,
                adMediaId, amount, submitType, reqRealNameBlock);
        this.orderNo = orderNo;
    }

    @Override
    public Map<String, Object> getSignParams() {
        // orderNo is put after the parent's map is built, so it replaces any parent entry under
        // the same key.
        Map<String, Object> params = super.getSignParams();
        params.put("orderNo", orderNo);
        return params;
    }
}
