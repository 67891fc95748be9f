/*
 * Mutable holder for one payment order, filled by setters after the server has created the order.
 * PayHelper keeps this same instance as the pending order and compares it by reference, so the
 * object's identity matters, not only its field values.
 */
package com.lanrelor.reunion.core.bean;

import androidx.annotation.Keep;

/**
 * 支付订单信息：下单后作为待支付订单，支付成功后按 cp 订单号保存。
 */
@Keep
public class OrderInfo {

    /**
     * Server-side order number from the create-order response; it is also the only field placed in
     * each infull event's extra properties.
     */
    private String platformOrderNo;
    private String cpOrderNo;
    /**
     * Payment channel type picked in selectPay; 0 when the channel returned no result.
     */
    private int infullType;
    /**
     * PayHelper sets the constant 1 (CNY) here for every order it creates.
     */
    private int currencyType;
    private int count;
    private int amount;
    private String productId;
    private String productName;

    public OrderInfo() {
    }

    public String getPlatformOrderNo() {
        return platformOrderNo;
    }

    public void setPlatformOrderNo(String platformOrderNo) {
        this.platformOrderNo = platformOrderNo;
    }

    public String getCpOrderNo() {
        return cpOrderNo;
    }

    public void setCpOrderNo(String cpOrderNo) {
        this.cpOrderNo = cpOrderNo;
    }

    public int getInfullType() {
        return infullType;
    }

    public void setInfullType(int infullType) {
        this.infullType = infullType;
    }

    public int getCurrencyType() {
        return currencyType;
    }

    public void setCurrencyType(int currencyType) {
        this.currencyType = currencyType;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }
}
