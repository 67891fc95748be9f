/*
 * Enum of the ways a real-name verification step can start.
 */
package com.lanrelor.reunion.core.constant;

import androidx.annotation.Keep;

@Keep
public enum RealNameStartWay {
    SELECT,
    ALI_PAY,
    INPUT_ID_INFO,
    ID_INFO_CHECK,
    ;
}
