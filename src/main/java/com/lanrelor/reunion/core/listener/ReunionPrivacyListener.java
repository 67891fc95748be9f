package com.lanrelor.reunion.core.listener;

import androidx.annotation.Keep;

//隐私回调
@Keep
public interface ReunionPrivacyListener {

    //同意协议回调
    void onAgree();

    //拒绝协议回调
    void onRefuse();
}
