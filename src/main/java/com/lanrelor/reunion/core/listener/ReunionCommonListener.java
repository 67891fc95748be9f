/*
 * Single no-argument callback signalling that an operation has finished.
 */
package com.lanrelor.reunion.core.listener;

import androidx.annotation.Keep;

// 通用完成回调
@Keep
public interface ReunionCommonListener {
    void onFinish();
}
