package com.lanrelor.orion.http.header;

import android.os.Build;

/**
 * default http header.
 */
public class DefaultHeaders extends HeaderList {
    /**
     * set default http header.
     * connection: keep-alive (SDK_INT 8 and above).
     * cache-control: no-cache.
     */
    public DefaultHeaders() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            addHeader(new ConnectionHeader());
        }
        // Added last, so it follows the connection header whenever that header is present.
        addHeader(new CacheControlHeader("no-cache"));
    }
}
