/*
 * Completion callback delivering a single boolean result to the caller.
 */
package com.lanrelor.reunion.core.listener;

import androidx.annotation.Keep;

@Keep
public interface FlagListener {
    void onFinish(boolean flag);
}
