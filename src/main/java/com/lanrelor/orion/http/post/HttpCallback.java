package com.lanrelor.orion.http.post;

/**
 * Receives the result of one post: code is the HTTP status, or -1 on an I/O error.
 */
public interface HttpCallback {
    /**
     * http request success callback.
     *
     * @param body response data.
     */
    void onSuccess(String body);

    /**
     * http request fail callback.
     */
    void onFailure(int code);
}
