/*
 * Delivers a product lookup result as ProductInfo, or an error message on failure.
 */
package com.lanrelor.reunion.core.listener;

import androidx.annotation.Keep;

import com.lanrelor.reunion.core.bean.ProductInfo;

@Keep
public interface QueryProductListener {
    void onSuccess(ProductInfo productInfo);
    void onError(String errorMsg);
}
