package com.lanrelor.reunion.core.listener;

import androidx.annotation.Keep;

import com.lanrelor.reunion.core.constant.AddictLimitType;

import org.json.JSONObject;

/**
 * 渠道支付组件选择结果回调
 */
@Keep
public interface ChannelSelectPayListener {

    /**
     * 确认选择支付组件时回调
     * @param payResult 支付组件的选择信息
     */
    void onConfirm(JSONObject payResult);

    /**
     * 用户未选择支付组件时回调
     */
    void onCancel();

    /**
     * 选择支付组件失败时回调
     * @param message 选择支付组件的错误信息
     */
    void onFailed(String message);

    /**
     * 账号受防沉迷限制时回调此方法
     *
     * @param limitType 具体的防沉迷状态
     */
    void onAddictLimit(AddictLimitType limitType);
}
