package com.lanrelor.reunion.core.listener;

import androidx.annotation.Keep;

import com.lanrelor.reunion.core.constant.AddictLimitType;

import org.json.JSONObject;

/**
 * 选择支付组件返回的类
 */
@Keep
public interface ReunionSelectPayListener {

    //确认选择回调
    void onConfirm(JSONObject data);

    //失败回调
    void onFailed(String message);

    /**
     * 账号受防沉迷限制时回调此方法
     */
    void onAddictLimit(AddictLimitType limitType);
}
