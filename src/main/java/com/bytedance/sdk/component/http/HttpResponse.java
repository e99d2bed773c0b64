/*
 * Holds one response's status code, status message and body, all fixed at construction;
 * UrlConnectionCall fills it from the connection.
 */
package com.bytedance.sdk.component.http;

/**
 * A response: its status code, status message and body.
 */
public class HttpResponse {
    private final int code;
    /**
     * Can be null when the server sent no reason phrase.
     */
    private final String message;
    private final HttpResponseBody body;

    public HttpResponse(int code, String message, HttpResponseBody body) {
        this.code = code;
        this.message = message;
        this.body = body;
    }

    public int code() {
        return code;
    }

    public String message() {
        return message;
    }

    public HttpResponseBody body() {
        return body;
    }
}
