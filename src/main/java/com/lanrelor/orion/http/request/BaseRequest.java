/*
 * Holds a request's url, header map and, once set, its HttpURLConnection, and reads the response
 * from that connection. Subclasses supply the method name and how the url string becomes a URL.
 * Without a connection, readBytes returns null, readString returns an empty string and
 * getResponseCode returns -1.
 */
package com.lanrelor.orion.http.request;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.conn.ConnectTimeoutException;

public abstract class BaseRequest {
    protected String url;
    protected Map<String, String> headers = new HashMap<>();
    /**
     * Stays null until setConnection is called, and every read method checks it first.
     */
    private HttpURLConnection connection = null;
    private boolean cancelled = false;

    public BaseRequest(String url) {
        this.url = url;
    }

    public abstract String getMethod();

    public abstract URL getUrl() throws MalformedURLException;

    public void setConnection(HttpURLConnection connection) {
        this.connection = connection;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public byte[] readBytes() throws IOException {
        if (this.connection == null) {
            return null;
        }

        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // Reads in 4096-byte chunks and stops once read returns 0 or less; read returns -1 at end
        // of stream.
        byte[] buffer = new byte[4096];
        InputStream in = null;
        try {
            in = this.connection.getInputStream();
            int count = 0;
            while ((count = in.read(buffer)) > 0) {
                byteArrayOutputStream.write(buffer, 0, count);
            }
            // Closing a ByteArrayOutputStream has no effect, so toByteArray still returns the
            // collected bytes.
            byteArrayOutputStream.close();
            return byteArrayOutputStream.toByteArray();
        } finally {
            // The input stream is closed even when reading throws, and the exception still reaches
            // the caller.
            if (in != null) {
                in.close();
            }
        }
    }

    /**
     * Returns the response body as a string.
     */
    public String readString() throws IOException {
        byte[] result = readBytes();
        // A missing connection yields an empty string rather than null.
        if (result == null) {
            return "";
        }
        return new String(result, Charset.forName("UTF-8"));
    }

    public int getResponseCode() throws IOException {
        if (this.connection == null) {
            return -1;
        }
        // Socket and connect timeouts map to -1, the same value as a missing connection; other
        // IOExceptions propagate.
        try {
            return this.connection.getResponseCode();
        } catch (SocketTimeoutException | ConnectTimeoutException se) {
            return -1;
        }
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
