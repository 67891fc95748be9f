/*
 * Unchecked exception the event models throw when an argument fails its check.
 */
package com.lanrelor.orion.hx.exception;

/**
 * 参数不合法（上报接口捕获后只打日志）。
 */
public class InvalidParamException extends RuntimeException {
    public InvalidParamException(String message) {
        super(message);
    }
}
