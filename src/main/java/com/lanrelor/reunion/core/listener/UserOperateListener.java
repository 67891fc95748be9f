/*
 * Reports a user's choice to agree or to refuse.
 */
package com.lanrelor.reunion.core.listener;

import androidx.annotation.Keep;

@Keep
public interface UserOperateListener {
    //同意回调
    void onAgree();

    //拒绝回调
    void onRefuse();
}
