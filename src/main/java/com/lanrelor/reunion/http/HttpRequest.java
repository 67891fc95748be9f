/*
 * Sends one request per execute call on a fresh thread and hands the outcome to a JsonListener
 * through the main looper, so listener code runs on the UI thread. Builder collects the method,
 * URL, optional body and listener, and execute copies them into an HttpRequest whose request
 * method does the I/O. Each outcome posts a single listener call: onSuccess for a 200 response
 * with a JSON object body, and onFailure for anything else.
 */
package com.lanrelor.reunion.http;

import android.os.Handler;
import android.os.Looper;

import com.lanrelor.reunion.utils.ReunionLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

/**
 * One HTTP call made on its own background thread with HttpURLConnection. The body is sent as
 * protobuf bytes, the answer is read as a JSON object, and the listener is called on the main
 * looper.
 */
public class HttpRequest {
    /**
     * Applied to both connect and read, so a slow server can take up to 10 s to connect and
     * another 10 s waiting on each read.
     */
    private static final int TIMEOUT_MS = 10 * 1000;

    private final HttpMethod method;
    private final String url;
    private final byte[] body;
    private final HttpResponseListener.JsonListener listener;

    private HttpRequest(Builder builder) {
        this.method = builder.method;
        this.url = builder.url;
        this.body = builder.body;
        this.listener = builder.listener;
    }

    private void request() {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod(method.name());
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setRequestProperty("Content-Type", "application/x-protobuf");
            // Without a body no output stream is opened, so the request goes out with no content.
            if (body != null) {
                connection.setDoOutput(true);
                try (OutputStream os = connection.getOutputStream()) {
                    os.write(body);
                }
            }
            // Any status other than 200, even another 2xx, is reported as a failure with that
            // status and its message.
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                notifyFailure(code, connection.getResponseMessage());
                return;
            }
            // Parsed on the background thread. A body that is not a JSON object throws here and
            // ends in onFailure with -1.
            final JSONObject jsonObject = new JSONObject(readText(connection.getInputStream()));
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onSuccess(jsonObject);
                }
            });
        } catch (Exception e) {
            ReunionLog.error(String.format("http request fail, url : %s, errMsg : %s", url, e.toString()));
            // Bad URLs, timeouts, I/O errors and JSON errors all end up here, reported with code
            // -1.
            notifyFailure(-1, e.toString());
        } finally {
            if (connection != null) {
                // Runs on every path, including after a non-200 status or an exception.
                connection.disconnect();
            }
        }
    }

    private void notifyFailure(final int code, final String errorMessage) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onFailure(code, errorMessage);
            }
        });
    }

    private static String readText(InputStream is) throws IOException {
        // The stream is closed when reading ends, whether it succeeds or fails.
        try (InputStream in = is) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            // Decoded as UTF-8 regardless of any charset the server declares.
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    public static class Builder {
        private final HttpMethod method;
        private final String url;
        private byte[] body;
        private HttpResponseListener.JsonListener listener;

        public Builder(HttpMethod method, String url) {
            this.method = method;
            this.url = url;
        }

        public Builder setBody(byte[] body) {
            this.body = body;
            return this;
        }

        public Builder setListener(HttpResponseListener.JsonListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Returns at once; the call runs on a new thread.
         */
        public void execute() {
            // Fields are copied now, so setter calls on this builder after execute do not change
            // the request already started.
            final HttpRequest request = new HttpRequest(this);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    request.request();
                }
            }).start();
        }
    }
}
