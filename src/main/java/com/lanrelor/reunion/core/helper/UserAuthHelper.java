/*
 * Holds the logged-in user's auth record in static state and answers login and identity queries
 * from it. save stores a record along with a pending auth type, which consumeAuthType hands out
 * once and then resets to 0. Identity and mobile updates change the held record and then replace
 * it with a new UserAuthInfo built from its getters. A user counts as logged in only when both the
 * open id and the open token are non-empty.
 */
package com.lanrelor.reunion.core.helper;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.lanrelor.reunion.core.bean.cache.UserAuthInfo;
import com.lanrelor.reunion.core.constant.Constants;
import com.lanrelor.reunion.core.constant.FlagType;
import com.lanrelor.reunion.utils.CommonUtil;
import com.lanrelor.reunion.utils.InitUtil;
import com.lanrelor.reunion.utils.ReunionLog;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserAuthHelper {

    private static UserAuthInfo userAuthInfo;
    /**
     * 0 means no auth type is pending. save sets it, and consumeAuthType and clearUserAuthInfo
     * reset it.
     */
    private static int pendingAuthType;

    /**
     * Read once only. For example, save(info, 3) followed by consumeAuthType() gives 3, and the
     * next call gives 0.
     */
    public static int consumeAuthType() {
        int authType = pendingAuthType;
        resetAuthType();
        return authType;
    }

    /**
     * Marks the identity as verified (FlagType.YES) and sets the given adult flag and age. With no
     * record held, it only logs an error.
     */
    public static void updateIdentityInfo(int adultFlag, int age) {
        if (userAuthInfo == null) {
            ReunionLog.error("updateIdentityInfo fail, userAuthInfo is null!");
            return;
        }
        userAuthInfo.setIdentityFlag(FlagType.YES);
        userAuthInfo.setAdultFlag(adultFlag);
        userAuthInfo.setAge(age);
        replaceUserAuthInfo(userAuthInfo);
    }

    private static void replaceUserAuthInfo(UserAuthInfo userAuth) {
        // All seventeen fields are copied through the constructor, so a field added to
        // UserAuthInfo must also be passed here, or it is dropped on every save and update.
        userAuthInfo = new UserAuthInfo(
                userAuth.getUserId(),userAuth.getOpenId(),userAuth.getOpenToken(),userAuth.getUserName(),
                userAuth.getNickName(), userAuth.getMobile(),userAuth.getIdentityFlag(),userAuth.getAdultFlag(),
                userAuth.getAge(),userAuth.getPwdFlag(),userAuth.getRegType(),userAuth.getLoginType(),
                userAuth.getLastAuthDate(),userAuth.getAuthType(),userAuth.getChannelUserInfo(),
                userAuth.getCpUserId(),userAuth.getRealNameType());
    }

    public static void updateMobile(String mobile) {
        if (userAuthInfo == null) {
            ReunionLog.error("updateMobile fail, userAuthInfo is null!");
            return;
        }
        userAuthInfo.setMobile(mobile);
        replaceUserAuthInfo(userAuthInfo);
    }

    public static int getGaiaHistorySize() {
        // Any channel other than GAIA_CHANNEL_ID returns 0 after logging the current channel id.
        if(AppInfoHelper.getChannelId() != Constants.GAIA_CHANNEL_ID){
            ReunionLog.error(String.format("getGaiaHistorySize fail, current channelId is not gaia, current channelId is : %d",
                    AppInfoHelper.getChannelId()));
            return 0;
        }
        return countHistoryUserAuth();
    }

    private static int countHistoryUserAuth() {
        // Counts the entries of the JSON array stored under "historyUserAuth". Missing, blank or
        // unparsable data counts as 0.
        String historyData = InitUtil.getString("historyUserAuth", null);
        if (CommonUtil.isBlank(historyData)) {
            return 0;
        }
        try {
            return new JSONArray(historyData).length();
        } catch (Exception e) {
            ReunionLog.printStackTrace(e);
        }
        return 0;
    }

    /**
     * 是否已登录
     */
    @Keep
    public static boolean checkLogin() {
        return userAuthInfo != null
                && !TextUtils.isEmpty(userAuthInfo.getOpenId())
                && !TextUtils.isEmpty(userAuthInfo.getOpenToken());
    }

    /**
     * 清空UserAuthInfo信息
     */
    @Keep
    public static void clearUserAuthInfo() {
        userAuthInfo = null;
        resetAuthType();
    }

    /**
     * Applies the same test as checkLogin but returns the record or null. For example, a record
     * with an open id and an empty token gives null.
     */
    public static UserAuthInfo getValidUserAuthInfo() {
        if (userAuthInfo == null) {
            return null;
        }
        return !TextUtils.isEmpty(userAuthInfo.getOpenId()) &&
                !TextUtils.isEmpty(userAuthInfo.getOpenToken()) ?
                userAuthInfo : null;
    }

    private static void resetAuthType() {
        pendingAuthType = 0;
    }

    @Keep
    public static JSONObject getChannelUserInfo() {
        if (!UserAuthHelper.checkLogin()) {
            return null;
        }
        return userAuthInfo.getChannelUserInfo();
    }

    @Keep
    public static int getUserId() {
        // The user getters return 0 or "" instead of null when there is no valid login.
        if (getValidUserAuthInfo() == null) {
            return 0;
        }
        return userAuthInfo.getUserId();
    }

    @Keep
    public static String getUserName() {
        if (getValidUserAuthInfo() == null) {
            return "";
        }
        return userAuthInfo.getUserName();
    }

    @Keep
    public static String getUserOpenId() {
        if (getValidUserAuthInfo() == null) {
            return "";
        }
        return userAuthInfo.getOpenId();
    }

    /**
     * 保存登录信息
     */
    @Keep
    public static void save(UserAuthInfo userAuthInfo, int authType) {
        // A null record is ignored, and the earlier login and pending auth type stay in place.
        if (userAuthInfo == null) {
            return;
        }
        pendingAuthType = authType;
        // The stored record is a new UserAuthInfo built from the argument, not the argument
        // itself.
        UserAuthHelper.replaceUserAuthInfo(userAuthInfo);
    }
}
