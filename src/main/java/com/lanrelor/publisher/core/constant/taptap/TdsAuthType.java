/*
 * Lists four TDS third-party login or binding methods as enum constants.
 */
package com.lanrelor.publisher.core.constant.taptap;

/**
 * TDS 第三方登录/绑定方式。
 */
public enum TdsAuthType {
    TAPTAP,
    WEIXIN,
    QQ,
    APPLE
}
