/*
 * Integer flag values: 0 for no, 1 for yes.
 */
package com.lanrelor.reunion.core.constant;

import androidx.annotation.Keep;

@Keep
public class FlagType {
    //否
    public static final int NO = 0;
    //是
    public static final int YES = 1;
}
