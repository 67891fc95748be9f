/*
 * Enum of anti-addiction limit kinds; OTHER is its only constant.
 */
package com.lanrelor.reunion.core.constant;

import androidx.annotation.Keep;

/**
 * description：防沉迷限制type
 */
@Keep
public enum AddictLimitType {
    OTHER,
    ;
}
