/*
 * Delivers a purchase record lookup: the record on success, an error message, or a separate
 * not-found outcome.
 */
package com.lanrelor.reunion.core.listener;

import androidx.annotation.Keep;

import com.lanrelor.reunion.core.bean.ProductPurchaseRecord;

@Keep
public interface QueryPurchaseRecordListener {

    void onSuccess(ProductPurchaseRecord productPurchaseRecord);

    void onError(String errorMsg);

    /**
     * 查不到消费凭证
     */
    void onNotFound();
}
