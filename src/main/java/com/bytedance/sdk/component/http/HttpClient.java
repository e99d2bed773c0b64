package com.bytedance.sdk.component.http;

import com.bytedance.sdk.component.http.client.ClientFactory;

/**
 * Makes calls from requests. HttpClientBuilder.build() gives the client that ClientFactory makes.
 */
public abstract class HttpClient {

    public HttpClient(HttpClientBuilder builder) {
    }

    public abstract Dispatcher getDispatcher();

    /**
     * Null when the request has no URL.
     */
    public abstract Call newCall(HttpRequest request);

    public static class HttpClientBuilder {
        public HttpClient build() {
            return ClientFactory.create(this);
        }
    }
}
