package com.lanrelor.reunion.core.listener;

import androidx.annotation.Keep;

/**
 * 退出游戏的回调
 *
 */
@Keep
public interface ReunionExitGameListener {
    //确定退出回调
    void onConfirm();

    //取消退出回调
    void onCancel();
}
