/*
 * Account switch notice; the receiver is handed a ReunionGameQuitListener.
 */
package com.lanrelor.reunion.core.listener;

import androidx.annotation.Keep;

/**
 * 切换账号回调
 *
 */
@Keep
public interface ReunionSwitchAccountListener {
    void onSwitch(ReunionGameQuitListener quitListener);
}
