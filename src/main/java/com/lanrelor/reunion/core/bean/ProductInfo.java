/*
 * Immutable channel product with id, name and an integer price in fen, so 600 means 6.00 yuan.
 */
package com.lanrelor.reunion.core.bean;

import androidx.annotation.Keep;

/**
 * 渠道商品信息（价格单位：分）。
 */
@Keep
public class ProductInfo {

    private String productId;
    private String productName;
    private int price;

    public ProductInfo(String productId, String productName, int price) {
        this.productId = productId;
        this.productName = productName;
        this.price = price;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public int getPrice() {
        return price;
    }
}
