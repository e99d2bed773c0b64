package com.bytedance.sdk.component.http;

import java.net.MalformedURLException;
import java.net.URL;

public class HttpUrl {
    private final URL url;

    private HttpUrl(URL url) {
        this.url = url;
    }

    /**
     * Null when url is null, empty or not a URL.
     */
    public static HttpUrl parse(String url) {
        try {
            return new HttpUrl(new URL(url));
        } catch (MalformedURLException e) {
            return null;
        }
    }

    public URL url() {
        return url;
    }
}
