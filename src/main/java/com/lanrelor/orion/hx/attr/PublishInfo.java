/*
 * Holds the publishing platform's type, app id, secret and token, and turns them into JSON or
 * PublishInfoProto and back again. init sets all four fields. setToken changes only the type and
 * token and keeps the appId and secret from an earlier init. Null strings become "" in the proto,
 * and a null or default proto gives null.
 */
package com.lanrelor.orion.hx.attr;

import com.lanrelor.orion.hx.proto.model.PublishInfoProto;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Objects;

/**
 * 发行平台信息，随每个事件上报。
 */
public class PublishInfo {
    private int type;
    private String appId;
    private String secret;
    private String token;

    public void init(int type, String appId, String secret, String token) {
        this.type = type;
        this.appId = appId;
        this.secret = secret;
        this.token = token;
    }

    /**
     * appId and secret stay as they were, so calling this before init leaves them null.
     */
    public void setToken(int type, String token) {
        this.type = type;
        this.token = token;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("type", type);
        json.put("appId", appId);
        json.put("secret", secret);
        json.put("token", token);
        return json;
    }

    public PublishInfoProto toProto() {
        return PublishInfoProto.newBuilder()
                .setType(type)
                .setAppId(Objects.toString(appId, ""))
                .setSecret(Objects.toString(secret, ""))
                .setToken(Objects.toString(token, ""))
                .build();
    }

    /**
     * An unset sub-message gives null, as the event had no PublishInfo.
     */
    public static PublishInfo fromProto(PublishInfoProto proto) {
        if (proto == null || proto.equals(PublishInfoProto.getDefaultInstance())) {
            return null;
        }
        PublishInfo publishInfo = new PublishInfo();
        publishInfo.init(proto.getType(), proto.getAppId(), proto.getSecret(), proto.getToken());
        return publishInfo;
    }
}
