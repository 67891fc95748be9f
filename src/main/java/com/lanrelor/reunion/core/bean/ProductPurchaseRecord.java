/*
 * Immutable purchase record with every field fixed at construction and exposed through getters
 * only.
 */
package com.lanrelor.reunion.core.bean;

import androidx.annotation.Keep;

/**
 * 商品的消费凭证：商品 id、订单号与购买时间（毫秒）。
 */
@Keep
public class ProductPurchaseRecord {

    private String productId;
    private String orderNo;
    private long purchaseTime;

    public ProductPurchaseRecord(String productId, String orderNo, long purchaseTime) {
        this.productId = productId;
        this.orderNo = orderNo;
        this.purchaseTime = purchaseTime;
    }

    public String getProductId() {
        return productId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public long getPurchaseTime() {
        return purchaseTime;
    }
}
