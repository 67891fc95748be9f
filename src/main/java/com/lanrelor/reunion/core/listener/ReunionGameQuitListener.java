package com.lanrelor.reunion.core.listener;

import androidx.annotation.Keep;

/**
 * 游戏退出回调
 *
 */
@Keep
public interface ReunionGameQuitListener {
    //游戏退出的回调
    void onQuit();

}
