/*
 * Keeps the current user's login type, user name and latest role in static fields shared
 * process-wide. setUserName rejects empty names, and setRole stores id and name in one call so
 * getRoleId and getRoleName always describe the same role.
 */
package com.lanrelor.orion.hx.user;

import com.lanrelor.orion.hx.exception.InvalidParamException;
import com.lanrelor.sdk.core.utils.StringHelper;

/**
 * 当前用户：登录方式、用户名，以及最近一次角色事件记录的角色（角色登出事件使用）。
 */
public class UserState {
    private static int loginType;
    private static String userName;
    private static String roleId;
    private static String roleName;

    public static void setLoginType(int type) {
        loginType = type;
    }

    public static int getLoginType() {
        return loginType;
    }

    /**
     * 空用户名抛 InvalidParamException。
     */
    public static void setUserName(String name) {
        // The throw happens before the assignment, so a rejected name leaves the previously stored
        // user name in place.
        if (StringHelper.isRealEmpty(name)) {
            throw new InvalidParamException("userName isEmpty.");
        }
        userName = name;
    }

    public static void setRole(String id, String name) {
        roleId = id;
        roleName = name;
    }

    public static String getRoleId() {
        return roleId;
    }

    public static String getRoleName() {
        return roleName;
    }
}
