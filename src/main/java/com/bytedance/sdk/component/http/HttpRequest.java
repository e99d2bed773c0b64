/*
 * Describes an HTTP request through abstract getters and builds concrete requests from a builder.
 * HttpRequestBuilder collects the URL, method, headers, payload, request body, factory, priority
 * and tag. Its build() returns an anonymous HttpRequest whose getters read those builder fields.
 * newBuilder() goes the other way: it seeds a builder from an existing request's getters so the
 * request can be altered and rebuilt. A client is attached to a request later through setClient.
 */
package com.bytedance.sdk.component.http;

import com.bytedance.sdk.component.settings.model.Settings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 网络请求
 */
public abstract class HttpRequest {

    /**
     * Stays null until setClient is called; UrlConnectionClient.newCall sets it to itself before
     * checking the URL.
     */
    public HttpClient client;

    public Settings settings = new Settings();

    public void setClient(HttpClient client) {
        this.client = client;
    }

    /**
     * Each call makes a fresh builder that copies this request's current getter values.
     */
    public HttpRequestBuilder newBuilder() {
        return new HttpRequestBuilder(this);
    }

    /**
     * 获取请求类型：GET or POST
     */
    public abstract String getMethod();

    public abstract HttpFactory getFactory();

    public abstract String getTag();

    /**
     * 获取请求地址
     */
    public abstract HttpUrl getUrl();

    /**
     * 获取请求header
     */
    public abstract Map<String, List<String>> getHeaders();

    /**
     * 获取请求body参数
     */
    public abstract Object getPayload();

    /**
     * 获取请求body参数
     */
    public RequestBody getRequestBody() {
        // By default there is no body; requests made by HttpRequestBuilder override this to return
        // the builder's request body.
        return null;
    }

    /**
     * 获取请求优先级
     */
    public abstract int getPriority();

    /**
     * Builder类，用于构造HttpRequest
     */
    public static class HttpRequestBuilder {
        HttpUrl url;
        String method;
        Object body;
        RequestBody requestBody;
        Map<String, List<String>> headers;
        HttpFactory factory;
        int priority;
        String tag;

        /**
         * Copies references, not contents. The headers map is the one getHeaders returned, so
         * adding headers through this builder also changes that map. For a built request, that map
         * is its own builder's map.
         */
        HttpRequestBuilder(HttpRequest request) {
            this.url = request.getUrl();
            this.method = request.getMethod();
            this.headers = request.getHeaders();
            this.body = request.getPayload();
            this.requestBody = request.getRequestBody();
            this.factory = request.getFactory();
            this.priority = request.getPriority();
            this.tag = request.getTag();
        }

        /**
         * Only this constructor creates a header map. Every other field stays null or zero until
         * it is set, so priority is 0 and url, method and tag are null.
         */
        public HttpRequestBuilder() {
            headers = new HashMap<>();
        }

        public HttpRequestBuilder setFactory(HttpFactory factory) {
            this.factory = factory;
            return this;
        }

        public HttpRequestBuilder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public HttpRequestBuilder setPriority(int priority) {
            this.priority = priority;
            return this;
        }

        public HttpRequestBuilder setBody(Object body) {
            this.body = body;
            return this;
        }

        public HttpRequestBuilder url(String url) {
            return setUrl(HttpUrl.parse(url));
        }

        public HttpRequestBuilder setUrl(HttpUrl url) {
            this.url = url;
            return this;
        }

        public HttpRequestBuilder header(String name, String value) {
            return addHeader(name, value);
        }

        /**
         * Values for one name build up in insertion order, and duplicates are kept. Adding
         * ("A","1") twice gives A -> [1, 1].
         */
        public HttpRequestBuilder addHeader(String name, String value) {
            if (!headers.containsKey(name)) {
                headers.put(name, new ArrayList<String>());
            }
            headers.get(name).add(value);
            return this;
        }

        /**
         * Also clears any request body, so a builder that had post(body) sends no body after
         * get().
         */
        public HttpRequestBuilder get() {
            return method("GET", null);
        }

        /**
         * Method and request body are always set together; the Object payload from setBody is left
         * untouched.
         */
        private HttpRequestBuilder method(String m, RequestBody body) {
            this.method = m;
            this.requestBody = body;
            return this;
        }

        public HttpRequestBuilder post(RequestBody body) {
            return method("POST", body);
        }

        public HttpRequest build() {
            // The anonymous request reads this builder's fields each time a getter runs; it does
            // not take a snapshot. Setters called after build() therefore change requests already
            // built, and every request built from one builder shares the same headers map.
            return new HttpRequest() {
                @Override
                public Object getPayload() {
                    return body;
                }

                @Override
                public HttpUrl getUrl() {
                    return url;
                }

                @Override
                public String getMethod() {
                    return method;
                }

                @Override
                public Map<String, List<String>> getHeaders() {
                    return headers;
                }

                @Override
                public HttpFactory getFactory() {
                    return factory;
                }

                @Override
                public String getTag() {
                    return tag;
                }

                @Override
                public int getPriority() {
                    return priority;
                }

                @Override
                public String toString() {
                    return "";
                }

                @Override
                public RequestBody getRequestBody() {
                    return requestBody;
                }
            };
        }
    }
}
