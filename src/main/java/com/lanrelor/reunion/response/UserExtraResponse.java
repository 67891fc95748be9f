/*
 * Parses the anti-addiction limits reply into four ints after the base class has read its part.
 * Each int is 0 when its key is missing or when parseJson got null.
 */
package com.lanrelor.reunion.response;

import androidx.annotation.Keep;

import com.lanrelor.reunion.net.BaseResponse;

import org.json.JSONObject;

/**
 * Anti-addiction limits of the user (code 5). timeLimit and restTime are in seconds.
 */
@Keep
public class UserExtraResponse extends BaseResponse {
    private int timeLimit;
    private int restTime;
    private int limitFlag;
    private int limitType;

    @Override
    public void parseJson(JSONObject jsonObject) {
        super.parseJson(jsonObject);
        if (jsonObject == null) {
            return;
        }
        // optInt converts numeric strings, so "3600" gives 3600 seconds, one hour. A fractional
        // value such as 90.5 is truncated to 90.
        this.timeLimit = jsonObject.optInt("timeLimit");
        this.restTime = jsonObject.optInt("restTime");
        this.limitFlag = jsonObject.optInt("limitFlag");
        this.limitType = jsonObject.optInt("limitType");
    }

    public int getTimeLimit() {
        return timeLimit;
    }

    public int getRestTime() {
        return restTime;
    }

    public int getLimitFlag() {
        return limitFlag;
    }

    public int getLimitType() {
        return limitType;
    }
}
