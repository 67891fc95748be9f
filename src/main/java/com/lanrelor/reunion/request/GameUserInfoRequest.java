/*
 * Reports a game user's profile as msgType 266. The six fields are set once in the constructor and
 * added to the base device signing parameters, so each report needs a new request object.
 */
package com.lanrelor.reunion.request;

import com.lanrelor.reunion.info.DeviceInfo;

import java.util.Map;

/**
 * Game user info report (msgType 266).
 */
public class GameUserInfoRequest extends DeviceInfo {
    private final int apcId;
    private final int gender;
    private final String areaCode;
    private final int type;
    private final long birthDay;
    private final long userLvUpTime;

    public GameUserInfoRequest(int apcId, int gender, String areaCode, int type, long birthDay, long userLvUpTime) {
        this.apcId = apcId;
        this.gender = gender;
        this.areaCode = areaCode;
        this.type = type;
        this.birthDay = birthDay;
        this.userLvUpTime = userLvUpTime;
    }

    @Override
    public int getMsgType() {
        return 266;
    }

    @Override
    public Map<String, Object> getSignParams() {
        // The ints and longs are boxed into the map as Integer and Long, so birthDay and
        // userLvUpTime keep their full long range. areaCode may go in as null.
        Map<String, Object> params = super.getSignParams();
        params.put("apcId", apcId);
        params.put("gender", gender);
        params.put("areaCode", areaCode);
        params.put("type", type);
        params.put("birthDay", birthDay);
        params.put("userLvUpTime", userLvUpTime);
        return params;
    }
}
