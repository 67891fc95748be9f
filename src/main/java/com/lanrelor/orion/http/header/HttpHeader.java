package com.lanrelor.orion.http.header;

/**
 * One name/value pair; HttpPoster appends it to the url as a query parameter.
 */
public class HttpHeader {
    private final String name;
    private final String value;

    public HttpHeader(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
