package com.lanrelor.reunion.core.constant;

import androidx.annotation.Keep;

/**
 * description：用户登录方式
 */
@Keep
public class UserLoginType {
    //缓存登录
    public static final int CACHE = 0;
    //用户手机验证码登陆
    public static final int MOBILE_VERIFY = 1;
    //用户账号密码登陆
    public static final int ACCOUNT = 2;
    //微信登陆
    public static final int WX = 3;
    //QQ登陆
    public static final int QQ = 4;
    //第三方渠道登陆
    public static final int THIRD_CHANNEL = 5;
    //随机登陆
    public static final int RANDOM = 6;
}
