/*
 * Enum of share content kinds: plain text, image or link.
 */
package com.lanrelor.reunion.core.constant;

import androidx.annotation.Keep;

@Keep
public enum ShareType {
    WORD,IMAGE,URL;
}
