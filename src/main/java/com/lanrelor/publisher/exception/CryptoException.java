/*
 * Unchecked exception for encryption or decryption failures; the two-argument form keeps the
 * underlying cause for stack traces.
 */
package com.lanrelor.publisher.exception;

/**
 * 加解密失败。
 */
public class CryptoException extends RuntimeException {

    public CryptoException(String message) {
        super(message);
    }

    public CryptoException(String message, Throwable cause) {
        super(message, cause);
    }
}
