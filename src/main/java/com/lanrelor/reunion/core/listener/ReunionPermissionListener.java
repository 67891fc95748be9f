package com.lanrelor.reunion.core.listener;

import androidx.annotation.Keep;

// 权限回调
@Keep
public interface ReunionPermissionListener {

    // 用户点击同意协议
    void onAgree();

    // 用户点击不同意协议
    void onRefuse();

    // 用户已经同意过协议的情况
    void hasAgreed();
}
