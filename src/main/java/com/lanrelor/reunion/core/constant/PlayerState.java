/*
 * Player state enum with 0 for LOBBY and 1 for PLAYING; getParamName returns the fixed key
 * "playerState" whichever constant is used.
 */
package com.lanrelor.reunion.core.constant;

import androidx.annotation.Keep;

@Keep
public enum PlayerState {
    LOBBY(0),
    PLAYING(1);

    private int state;

    PlayerState(int state) {
        this.state = state;
    }

    public static String getParamName() {
        return "playerState";
    }

    public int getState() {
        return state;
    }
}
