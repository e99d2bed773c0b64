/*
 * Builds every HttpClient from a builder as a UrlConnectionClient, the implementation based on
 * HttpURLConnection.
 */
package com.bytedance.sdk.component.http.client;

import com.bytedance.sdk.component.http.HttpClient;
import com.bytedance.sdk.component.http.client.urlconnection.UrlConnectionClient;

public class ClientFactory {
    public static HttpClient create(HttpClient.HttpClientBuilder builder) {
        return new UrlConnectionClient(builder);
    }
}
