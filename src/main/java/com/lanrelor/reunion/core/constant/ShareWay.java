/*
 * Integer codes from 1 to 7, one per share destination; the values are consecutive and unique.
 */
package com.lanrelor.reunion.core.constant;

import androidx.annotation.Keep;

/**
 * description：分享途径Way
 */
@Keep
public class ShareWay {
    /**
     * Numbering starts at 1, so 0 matches no destination here.
     */
    public static final int WECHAT_FRIEND = 1;

    public static final int WECHAT_PYQ = 2;

    public static final int QQ_FRIEND = 3;

    public static final int QQ_ZONE = 4;

    public static final int SINA_WB = 5;

    public static final int DY_PUBLISH = 6;

    public static final int TAP_TAP = 7;
}
