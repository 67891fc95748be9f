/*
 * Int codes for how a dialog closed, matching the values listed for EventType's CloseType
 * parameter.
 */
package com.lanrelor.reunion.core.constant;

import androidx.annotation.Keep;

@Keep
public class CloseType {
    //关闭
    public static final int CLOSE = 0;
    //返回
    public static final int BACK = 1;
    //跳过
    public static final int SKIP = 2;
}
