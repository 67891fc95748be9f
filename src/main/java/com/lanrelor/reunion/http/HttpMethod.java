package com.lanrelor.reunion.http;

/**
 * HTTP methods used by HttpRequest; the name is the request method sent.
 */
public enum HttpMethod {
    POST
}
