/*
 * Integer real-name verification type codes; the values jump from 2 to 6, so no code from 3 to 5
 * is defined here.
 */
package com.lanrelor.reunion.core.constant;

import androidx.annotation.Keep;

/**
 * description：实名认证类型
 */
@Keep
public class RealNameType {
    //旧的
    public static final int OLD = 0;
    //普通

    public static final int ORDINARY = 1;
    //p2
    public static final int ALI = 2;
    public static final int TAPTAP = 6;
}
