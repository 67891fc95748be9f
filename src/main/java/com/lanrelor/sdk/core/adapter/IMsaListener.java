/*
 * Single-method callback through which an OAID result reaches its caller.
 */
package com.lanrelor.sdk.core.adapter;

import androidx.annotation.Keep;

@Keep
public interface IMsaListener {

    /**
     * OAID: 获取失败或者不支持返回null
     */
    void onGetOaid(String oaid);
}
