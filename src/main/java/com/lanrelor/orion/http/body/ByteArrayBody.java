/*
 * Wraps a byte array as a request body. The length is the array length, and each write sends the
 * whole array and then flushes. The constructor keeps the caller's array reference without
 * copying, and the body reports itself as repeatable.
 */
package com.lanrelor.orion.http.body;

import java.io.IOException;
import java.io.OutputStream;

public class ByteArrayBody extends RequestBody {
    protected final byte[] data;

    public ByteArrayBody(byte[] data) {
        this.data = data;
    }

    @Override
    public long getContentLength() {
        return data.length;
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        out.write(data);
        out.flush();
    }

    @Override
    public String getContentType() {
        return "application/octet-stream";
    }

    @Override
    public boolean isRepeatable() {
        return true;
    }
}
