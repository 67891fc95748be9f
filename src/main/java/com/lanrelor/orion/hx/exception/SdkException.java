/*
 * Unchecked exception with only a message, for SDK state errors.
 */
package com.lanrelor.orion.hx.exception;

/**
 * SDK 状态错误，例如未初始化就调用。
 */
public class SdkException extends RuntimeException {
    public SdkException(String message) {
        super(message);
    }
}
