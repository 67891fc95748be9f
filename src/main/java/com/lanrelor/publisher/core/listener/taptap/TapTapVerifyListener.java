package com.lanrelor.publisher.core.listener.taptap;

/**
 * ITapTapAdapter 的回调参数类型（SDK 内不调用其方法）。
 */
public interface TapTapVerifyListener {
}
