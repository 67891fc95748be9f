package com.lanrelor.orion.http.post;

import com.lanrelor.orion.http.body.RequestBody;
import com.lanrelor.orion.http.request.PostRequest;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.Map;

/**
 * Opens the connection, writes the body and hands the connection to the request, so the caller
 * can read the response from the request afterwards.
 */
public class HttpSender {
    private static final int TIMEOUT_MS = 10000;

    /**
     * @return the HTTP status code, or -1 on a timeout.
     */
    public int send(PostRequest request) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) request.getUrl().openConnection();
        connection.setRequestMethod(request.getMethod());
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);
        for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
            connection.setRequestProperty(header.getKey(), header.getValue());
        }
        RequestBody body = request.getBody();
        if (body != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", body.getContentType());
            try (OutputStream out = connection.getOutputStream()) {
                body.writeTo(out);
            }
        }
        request.setConnection(connection);
        return request.getResponseCode();
    }
}
