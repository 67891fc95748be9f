package com.lanrelor.orion.http.header;

/**
 * Enable multiple HTTP request and response.
 */
public class ConnectionHeader extends HttpHeader {
    /**
     * Takes no arguments. The value is always "keep-alive".
     */
    public ConnectionHeader() {
        super("connection", "keep-alive");
    }
}
