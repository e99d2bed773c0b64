/*
 * Creates calls for requests and puts each call under one of two dispatchers. One is the default
 * dispatcher with its own thread pool; the other is backed by an externally provided executor.
 */
package com.bytedance.sdk.component.http.client.urlconnection;

import android.text.TextUtils;

import com.bytedance.sdk.component.http.Call;
import com.bytedance.sdk.component.http.Dispatcher;
import com.bytedance.sdk.component.http.HttpClient;
import com.bytedance.sdk.component.http.HttpRequest;

/**
 * 采用原生HttpURLConnection实现网络请求
 */
public class UrlConnectionClient extends HttpClient {

    public DefaultDispatcher defaultDispatcher;
    public ExecutorDispatcher executorDispatcher;


    public UrlConnectionClient(HttpClientBuilder builder) {
        super(builder);
        defaultDispatcher = new DefaultDispatcher();
        // The executor dispatcher falls back to the default dispatcher's pool whenever the
        // provider returns no executor.
        executorDispatcher = new ExecutorDispatcher(defaultDispatcher.executorService());
    }

    @Override
    public Dispatcher getDispatcher() {
        // Always the default dispatcher, even for calls placed on the executor dispatcher.
        return defaultDispatcher;
    }

    @Override
    public Call newCall(HttpRequest request) {
        UrlConnectionCall call;
        if (request != null) {
            request.setClient(this);
        }
        // Returns null instead of a call when the request is null or its URL is missing or empty,
        // so callers must check the result. The client is attached before this check.
        if (request == null || request.getUrl() == null
                || request.getUrl().url() == null
                || TextUtils.isEmpty(request.getUrl().url().toString())) {
            return null;
        }
        // The external executor is used only when a provider is set, is enabled and currently
        // returns an executor, and the request tag is not "setting". Every other case uses the
        // default dispatcher.
        if (ExecutorDispatcher.executorProvider != null
                && ExecutorDispatcher.executorProvider.isEnabled()
                && executorDispatcher.isAvailable()
                && !"setting".equals(request.getTag())) {
            call = new UrlConnectionCall(request, executorDispatcher);
            executorDispatcher.runningCalls().add(call);
        } else {
            call = new UrlConnectionCall(request, defaultDispatcher);
            defaultDispatcher.runningCalls().add(call);
        }
        return call;
    }
}
