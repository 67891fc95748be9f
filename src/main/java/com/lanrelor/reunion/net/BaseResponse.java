/*
 * Abstract base for server replies, holding the status code read from "ret" and the message from
 * "msg", and writing them back under the same keys.
 */
package com.lanrelor.reunion.net;

import com.lanrelor.reunion.utils.ReunionLog;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseResponse implements Serializable {
    public int code;
    public String message;

    public String getMessage() {
        return this.message;
    }

    /**
     * A null object leaves both fields unchanged; a missing "ret" reads as 0 and a missing "msg"
     * as an empty string.
     */
    public void parseJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        this.code = jsonObject.optInt("ret");
        this.message = jsonObject.optString("msg");
    }

    public int getCode() {
        return this.code;
    }

    public String toJsonString() {
        return toJson().toString();
    }

    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ret", this.code);
            jsonObject.put("msg", this.message);
        } catch (JSONException e) {
            ReunionLog.printStackTrace(e);
        }
        return jsonObject;
    }
}
