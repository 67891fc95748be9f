/*
 * Carries the fields of a pay order request for the game's own order number. All fields are fixed
 * at construction and exposed for signing and sending through getSignParams.
 */
package com.lanrelor.reunion.request;

import com.lanrelor.reunion.info.DeviceInfo;

import java.util.Map;

/**
 * Creates a pay order for the game's own order number (msgType 274).
 */
public class CpPayOrderRequest extends DeviceInfo {
    private final int apcId;
    private final int payChannel;
    private final String payProductId;
    private final String cpOrderNo;
    private final String payProductName;
    private final int fee;
    private final String payProductDesc;
    private final String notifyUrl;
    private final String attach;
    private final int adMediaId;
    private final int amount;
    private final int submitType;
    private final String reqRealNameBlock;

    /**
     * Parameters are stored unchanged; no value is checked, trimmed or given a default.
     */
    public CpPayOrderRequest(int apcId, int payChannel, String payProductId, String cpOrderNo, String payProductName,
                             int fee, String payProductDesc, String notifyUrl, String attach, int adMediaId,
                             int amount, int submitType, String reqRealNameBlock) {
        this.apcId = apcId;
        this.payChannel = payChannel;
        this.payProductId = payProductId;
        this.cpOrderNo = cpOrderNo;
        this.payProductName = payProductName;
        this.fee = fee;
        this.payProductDesc = payProductDesc;
        this.notifyUrl = notifyUrl;
        this.attach = attach;
        this.adMediaId = adMediaId;
        this.amount = amount;
        this.submitType = submitType;
        this.reqRealNameBlock = reqRealNameBlock;
    }

    @Override
    public int getMsgType() {
        return 274;
    }

    @Override
    public Map<String, Object> getSignParams() {
        // Keys land in a TreeMap, so they come out in alphabetical order, for example adMediaId
        // before amount, not in the order they are put here.
        Map<String, Object> params = super.getSignParams();
        params.put("apcId", apcId);
        params.put("payChannel", payChannel);
        params.put("payProductId", payProductId);
        params.put("cpOrderNo", cpOrderNo);
        params.put("payProductName", payProductName);
        // int fields such as fee and amount are always present, even when 0. A null String field
        // is put in the map but dropped by toDataProto.
        params.put("fee", fee);
        params.put("payProductDesc", payProductDesc);
        params.put("notifyUrl", notifyUrl);
        params.put("attach", attach);
        params.put("adMediaId", adMediaId);
        params.put("amount", amount);
        params.put("submitType", submitType);
        // Sent as the given string with its own key, like the other fields; an empty string is
        // kept and only null is left out.
        params.put("reqRealNameBlock", reqRealNameBlock);
        return params;
    }
}
