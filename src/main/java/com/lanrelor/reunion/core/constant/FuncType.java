/*
 * Enumerates named SDK functions, covering the float view, account actions, verification,
 * achievements, account binding and screen orientation.
 */
package com.lanrelor.reunion.core.constant;

import androidx.annotation.Keep;

@Keep
public enum FuncType {
    /**
     * 显示浮点
     */
    FLOAT_VIEW,
    /**
     * 隐藏浮点
     */
    FLOAT_HIDE,
    //打开个人中心
    OPEN_PERSONAL_CENTER,
    //删除账号
    DEL_ACCOUNT,
    //儿童账号实名制提示
    SHOW_CHILD_ADDICT_NOTICE,
    //取消实名制校验
    CANCEL_VERIFY_ID_CHECK,
    //开启随机登陆
    OPEN_RANDOM_LOGIN,
    //注册账号
    REGISTER_ACCOUNT,
    //随机登陆转正
    EXCHANGE_ACCOUNT,
    //关注微博
    FOLLOW_WB_ACCOUNT,
    //加入QQ群
    JOIN_QQ_GROUP,
    //竟可校验
    CHECK_TAP_PAY_LIMIT,

    /**
     * Constants from here on have no comments, so only their names identify them. Inserting a
     * constant above any of them shifts its ordinal().
     */
    INIT_ATTACH_BASE_CONTEXT,

    SHOW_ACHIEVEMENT_PAGE,

    REACH_ACHIEVE,

    GROW_STEPS,

    MAKE_STEPS,

    SET_ACHIEVE_TOAST,

    GET_LOCAL_ALL_ACHIEVEMENTS,

    GET_LOCAL_USER_ACHIEVEMENTS,

    BIND_TAP_APP_ACCOUNT,

    GET_BIND_TAP_ACCOUNT_STATUS,

    SET_APP_SCREEN_ORIENTATION,
}
