/*
 * Reports a privacy-consent outcome: agreed now, refused, or already agreed before.
 */
package com.lanrelor.reunion.core.listener;

import androidx.annotation.Keep;

@Keep
public interface CheckPrivacyListener {
    // 用户点击同意协议
    void onAgree();

    // 用户点击不同意协议
    void onRefuse();

    /**
     * 在已经同意过隐私政策的情况下，此方法会被回调
     */
    void hasAgreed();
}
