package com.lanrelor.reunion.http;

import org.json.JSONObject;

/**
 * Result of an HttpRequest, always delivered on the main looper.
 */
public interface HttpResponseListener {
    /**
     * code is the HTTP status, or -1 when no usable response arrived (I/O error, timeout, bad JSON).
     */
    void onFailure(int code, String errorMessage);

    /**
     * The response body parsed as a JSON object.
     */
    interface JsonListener extends HttpResponseListener {
        void onSuccess(JSONObject jsonObject);
    }
}
