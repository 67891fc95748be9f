/*
 * Reports whether a game-role step succeeded or failed with a message.
 */
package com.lanrelor.reunion.core.listener;

import androidx.annotation.Keep;

@Keep
public interface ReunionGameRoleListener {

    //游戏角色创建或进入游戏回调
    void onSuccess();

    //游戏角色创建或进入游戏失败回调
    void onFailed(String message);
}
