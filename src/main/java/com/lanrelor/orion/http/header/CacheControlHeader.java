/*
 * A cache-control header whose directive string is supplied by the caller.
 */
package com.lanrelor.orion.http.header;

public class CacheControlHeader extends HttpHeader {
    public CacheControlHeader(String cacheControl) {
        super("cache-control", cacheControl);
    }

}
