package com.lanrelor.reunion.response;

import androidx.annotation.Keep;

import com.lanrelor.reunion.net.BaseResponse;

import org.json.JSONObject;

/**
 * Order query and receipt reply (codes 292, 299). orderStatus: 1 paid, 0 unpaid or dealing, 2
 * cancelled.
 */
@Keep
public class OrderStatusResponse extends BaseResponse {
    private int orderStatus;

    @Override
    public void parseJson(JSONObject jsonObject) {
        super.parseJson(jsonObject);
        if (jsonObject == null) {
            return;
        }
        this.orderStatus = jsonObject.optInt("orderStatus");
    }

    public int getOrderStatus() {
        return orderStatus;
    }
}
