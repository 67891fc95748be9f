package com.lanrelor.reunion.response;

import androidx.annotation.Keep;

import com.lanrelor.reunion.net.BaseResponse;

import org.json.JSONObject;

/**
 * Pay order reply (code 274): the order number the server gave and the platform's order number.
 */
@Keep
public class PayOrderResponse extends BaseResponse {
    private String orderNo;
    private String platformOrderNo;

    @Override
    public void parseJson(JSONObject jsonObject) {
        super.parseJson(jsonObject);
        if (jsonObject == null) {
            return;
        }
        this.orderNo = jsonObject.optString("orderNo");
        this.platformOrderNo = jsonObject.optString("platformOrderNo");
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getPlatformOrderNo() {
        return platformOrderNo;
    }
}
