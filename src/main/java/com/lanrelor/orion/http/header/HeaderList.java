package com.lanrelor.orion.http.header;

import java.util.ArrayList;
import java.util.List;

/**
 * An ordered list that allows duplicates. getHeaders returns the live list, so changes made
 * through it affect this object.
 */
public class HeaderList {
    private List<HttpHeader> headers = new ArrayList<>();

    /**
     * get headers list.
     * @return header list.
     */
    public List<HttpHeader> getHeaders() {
        return headers;
    }

    /**
     * add a header.
     * @param header header.
     */
    public void addHeader(HttpHeader header) {
        headers.add(header);
    }
}
