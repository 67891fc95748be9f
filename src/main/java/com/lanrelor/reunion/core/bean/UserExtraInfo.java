/*
 * Immutable anti-addiction status for the current user, with every field set once in the
 * constructor. timeLimit and restTime are minute counts, so a 90-minute limit with 30 minutes left
 * reads timeLimit 90 and restTime 30; nothing here checks that restTime stays within timeLimit.
 */
package com.lanrelor.reunion.core.bean;

import androidx.annotation.Keep;

/**
 * 用户防沉迷信息：限制标识、限制类型、限制时长与剩余时长（分钟）以及用户身份。
 */
@Keep
public class UserExtraInfo {

    private int limitFlag;
    private int limitType;
    private int timeLimit;
    private int restTime;
    private int userId;
    private String openId;
    private String userName;

    public UserExtraInfo(int limitFlag, int limitType, int timeLimit, int restTime, int userId,
                         String openId, String userName) {
        this.limitFlag = limitFlag;
        this.limitType = limitType;
        this.timeLimit = timeLimit;
        this.restTime = restTime;
        this.userId = userId;
        this.openId = openId;
        this.userName = userName;
    }

    public int getLimitFlag() {
        return limitFlag;
    }

    public int getLimitType() {
        return limitType;
    }

    public int getTimeLimit() {
        return timeLimit;
    }

    public int getRestTime() {
        return restTime;
    }

    public int getUserId() {
        return userId;
    }

    public String getOpenId() {
        return openId;
    }

    public String getUserName() {
        return userName;
    }
}
