/*
 * Sends a POST request and reports the outcome through a callback. post rejects an empty url,
 * appends the header list to the url as a query string, and wraps non-empty data in a byte array
 * body. execute then sends the request through an HttpSender. On status 200 it hands the UTF-8
 * response text to onSuccess; otherwise it calls onFailure with the status code, or with -1 on an
 * IOException.
 */
package com.lanrelor.orion.http.post;

import com.lanrelor.orion.http.body.ByteArrayBody;
import com.lanrelor.orion.http.header.HttpHeader;
import com.lanrelor.orion.http.request.PostRequest;
import com.lanrelor.sdk.core.utils.LogHelper;
import com.lanrelor.sdk.core.utils.StringHelper;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.util.List;
import java.util.Locale;

public class HttpPoster {

    /**
     * post
     *
     * @param url       request url
     * @param data      data
     * @param callback  result callback
     * @param headerList use http header list
     */
    public static void post(String url, byte[] data, HttpCallback callback, List<HttpHeader> headerList) {
        if (StringHelper.isRealEmpty(url)) {
            LogHelper.error("can't use empty url in http post method.");
            return;
        }

        // Header names and values end up in the query string, not in the HTTP request headers.
        String realUrl = buildUrl(url, headerList);
        PostRequest request = new PostRequest(realUrl);
        // set body bytes in body.
        if  (data != null && data.length > 0) {
            request.setBody(new ByteArrayBody(data));
        }
        execute(request, callback);
    }

    private static String buildUrl(String url, List<HttpHeader> headerList) {
        StringBuilder builder = new StringBuilder();
        builder.append(url);
        // if not ends with question mark.
        if (!url.endsWith("?")) {
            builder.append("?");
        }
        if (headerList != null && headerList.size() > 0) {
            for (int i = 0; i < headerList.size(); i++) {
                HttpHeader header = headerList.get(i);
                builder.append(header.getName());
                builder.append("=");
                builder.append(URLEncoder.encode(header.getValue()));
                // The separator goes only between pairs, so the string never ends with '&'.
                if (i < headerList.size() - 1) {
                    builder.append("&");
                }
            }
        }
        return builder.toString();
    }

    /**
     * real execute post action.
     *
     * @param request  request request
     * @param callback callback
     */
    private static void execute(PostRequest request, HttpCallback callback) {
        HttpSender requester = new HttpSender();
        try {
            int retCode = requester.send(request);
            // Only 200 counts as success; any other code, including other 2xx codes, goes to
            // onFailure.
            if (retCode == HttpURLConnection.HTTP_OK) {
                // readString runs inside the try, so an IOException while reading the body after a
                // 200 also ends in onFailure(-1).
                if (callback != null) {
                    // call success
                    callback.onSuccess(request.readString());
                }
            } else {
                LogHelper.error(String.format(Locale.getDefault(), "[failed to send http msg with ret code: [%d].", retCode));
                if (callback != null) {
                    // failed
                    callback.onFailure(retCode);
                }
            }
        } catch (IOException e) {
            LogHelper.error("[failed to send http msg cause of io exception.]", e);
            e.printStackTrace();
            // -1 stands for an I/O error rather than an HTTP status.
            if (callback != null) {
                // failed
                callback.onFailure(-1);
            }
        }
    }
}
