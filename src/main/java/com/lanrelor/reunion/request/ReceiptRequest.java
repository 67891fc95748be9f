/*
 * Sends a store purchase for checking as msgType 299. The transaction id, receipt text and
 * signature are fixed in the constructor and join the base device signing parameters.
 */
package com.lanrelor.reunion.request;

import com.lanrelor.reunion.info.DeviceInfo;

import java.util.Map;

/**
 * A store purchase receipt to verify (msgType 299).
 */
public class ReceiptRequest extends DeviceInfo {
    private final String transactionId;
    private final String receipt;
    private final String signature;

    public ReceiptRequest(String transactionId, String receipt, String signature) {
        this.transactionId = transactionId;
        this.receipt = receipt;
        this.signature = signature;
    }

    @Override
    public int getMsgType() {
        return 299;
    }

    @Override
    public Map<String, Object> getSignParams() {
        // The receipt and signature go into the map exactly as given, with no encoding, so
        // whatever signs or sends this map gets the raw strings.
        Map<String, Object> params = super.getSignParams();
        params.put("transactionId", transactionId);
        params.put("receipt", receipt);
        params.put("signature", signature);
        return params;
    }
}
