/*
 * Enum of crash kinds: Java exceptions, ANRs and native crashes.
 */
package com.lanrelor.reunion.core.constant;

import androidx.annotation.Keep;

@Keep
public enum CrashType {
    JAVA_CRASH,
    ANR_CRASH,
    NATIVE_CRASH;
}
