/*
 * Fixed SDK result codes, each paired with a message string; callers compare getCode(), e.g. -1002
 * when the account must log in first.
 */
package com.lanrelor.reunion.core.constant;

import androidx.annotation.Keep;

/**
 * SDK 自身的结果码；服务器成功码为 0，SDK 错误为负数。
 */
@Keep
public enum ErrorCode {
    SUCCESS(0, "成功"),
    REQUEST_ERROR(-1001, "网络请求失败，请稍后重试"),
    ACCOUNT_NEED_LOGIN(-1002, "账号未登录，请先登录");

    private final int code;
    private final String message;

    ErrorCode(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
