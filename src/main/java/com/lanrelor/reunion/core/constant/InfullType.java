/*
 * Integer payment-type codes for several payment channels. The values are scattered from 39 to
 * 80212, so compare them exactly rather than by range.
 */
package com.lanrelor.reunion.core.constant;

import androidx.annotation.Keep;

@Keep
public class InfullType {
    //微信充值类型
    public static final int WX = 39;
    //阿里充值类型
    public static final int ALI = 63;
    //小米支付类型
    public static final int XIAOMI = 80124;
    //oppo充值类型
    public static final int OPPO = 80022;
    //vivo充值类型
    public static final int VIVO = 80212;
    //yyb充值类型
    public static final int YYB = 80120;
    //UC充值类型
    public static final int UC_PAY = 80126;
}
