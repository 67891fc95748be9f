package com.lanrelor.reunion.core.listener;

import androidx.annotation.Keep;

import org.json.JSONObject;

@Keep
public interface ReunionOrderListener {

    /**
     *  订单被替换时回调
     *
     * @param serverOrderId 替换后的订单ID
     * @param orderReplaceInfo 替换订单内容
     */
    void onReplaceOrder(String serverOrderId, JSONObject orderReplaceInfo);
}
