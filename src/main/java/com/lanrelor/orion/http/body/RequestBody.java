package com.lanrelor.orion.http.body;

import java.io.IOException;
import java.io.OutputStream;

/**
 * HTTP request body
 */
public abstract class RequestBody {
    /**
     * get request body datas content length.
     *
     * @return content length.
     */
    public abstract long getContentLength();

    /**
     * write content to out.
     *
     * @param out output steam.
     * @throws IOException IOException
     */
    public abstract void writeTo(OutputStream out) throws IOException;

    /**
     * get content type.
     *
     * @return content type
     */
    public abstract String getContentType();

    /**
     * True when writeTo can be called more than once and write the same content each time.
     */
    public abstract boolean isRepeatable();
}
