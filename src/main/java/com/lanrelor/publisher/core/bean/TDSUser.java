package com.lanrelor.publisher.core.bean;

/**
 * TapTap TDS 当前用户：用户 id 与昵称。
 */
public class TDSUser {

    private String objectId;
    private String nickname;

    public TDSUser(String objectId, String nickname) {
        this.objectId = objectId;
        this.nickname = nickname;
    }

    public String getObjectId() {
        return objectId;
    }

    public String getNickname() {
        return nickname;
    }
}
