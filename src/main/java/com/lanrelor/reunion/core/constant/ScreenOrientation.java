/*
 * Deprecated int orientation codes, 1 for landscape and 2 for portrait, the same as Orientation.
 */
package com.lanrelor.reunion.core.constant;

import androidx.annotation.Keep;

@Keep
@Deprecated
public class ScreenOrientation {
    //横屏
    public static final int LAND = 1;
    //竖屏
    public static final int PORT = 2;
}
