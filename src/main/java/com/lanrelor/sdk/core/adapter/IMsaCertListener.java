/*
 * Callback that reports the MSA certificate check result as a boolean.
 */
package com.lanrelor.sdk.core.adapter;

import androidx.annotation.Keep;

@Keep
public interface IMsaCertListener {

    /**
     * MSA证书文件是否有效
     */
    void onMsaCertValid(boolean isMsaCertValid);
}
