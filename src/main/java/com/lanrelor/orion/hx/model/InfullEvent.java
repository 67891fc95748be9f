/*
 * Shared fields of the recharge request, success and cancel events. Every setter returns
 * InfullEvent, so a chain started on a subclass continues with the base type; only setTime
 * validates, the rest store values unchecked.
 */
package com.lanrelor.orion.hx.model;

import com.lanrelor.orion.hx.event.EventProperties;
import com.lanrelor.orion.hx.exception.InvalidParamException;
import com.lanrelor.sdk.core.utils.TimeHelper;

/**
 * 充值事件（请求、成功、取消）的共同字段。时间须合法（setTime 拒绝非法时间）。
 */
public abstract class InfullEvent extends EventProperties {
    public InfullEvent setGamePayOrderNo(String gamePayOrderNo) {
        put("gamePayOrderNo", gamePayOrderNo);
        return this;
    }

    /**
     * The check runs before put, so an invalid time throws and leaves any earlier time in place.
     */
    public InfullEvent setTime(long time) {
        if (!TimeHelper.isValidTime(time)) {
            throw new InvalidParamException(String.format("time(%s) is invalid.", time));
        }
        put("time", time);
        return this;
    }

    public InfullEvent setGoodNo(String goodNo) {
        put("goodNo", goodNo);
        return this;
    }

    public InfullEvent setGoodName(String goodName) {
        put("goodName", goodName);
        return this;
    }

    /**
     * 价格（分）。
     */
    public InfullEvent setPrice(int price) {
        put("price", price);
        return this;
    }

    /**
     * Stored as given, independent of price; nothing here keeps the two consistent.
     */
    public InfullEvent setPriceYuanRed(int priceYuanRed) {
        put("priceYuanRed", priceYuanRed);
        return this;
    }

    public InfullEvent setGoodCategory(int goodCategory) {
        put("goodCategory", goodCategory);
        return this;
    }

    public InfullEvent setResult(int result) {
        put("result", result);
        return this;
    }
}
