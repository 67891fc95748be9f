/*
 * A POST request whose url string is parsed into a URL on each getUrl call. Its body is optional
 * and stays null until setBody.
 */
package com.lanrelor.orion.http.request;

import com.lanrelor.orion.http.body.RequestBody;

import java.net.MalformedURLException;
import java.net.URL;

public class PostRequest extends BaseRequest {
    private RequestBody body;

    /**
     * constructor
     *
     * @param url url
     */
    public PostRequest(String url) {
        super(url);
    }

    @Override
    public URL getUrl() throws MalformedURLException {
        // A malformed url string is detected only here, as a MalformedURLException, since the
        // constructor does no checking.
        return new URL(url);
    }

    /**
     * 设置请求体。
     *
     * @param body body。
     * @param <T>  body 的类型。
     */
    public <T extends RequestBody> void setBody(T body) {
        this.body = body;
    }

    @Override
    public String getMethod() {
        return "POST";
    }

    public RequestBody getBody() {
        return body;
    }
}
