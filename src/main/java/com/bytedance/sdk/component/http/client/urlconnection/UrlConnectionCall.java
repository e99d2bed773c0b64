/*
 * Turns one HttpRequest into an HttpURLConnection exchange: execute sets the method, headers and
 * body, reads the status and wraps the body, taking the error stream for codes of 400 and up.
 * enqueue runs execute on the dispatcher's executor and passes the outcome to the callback.
 */
package com.bytedance.sdk.component.http.client.urlconnection;

import com.bytedance.sdk.component.http.Call;
import com.bytedance.sdk.component.http.Callback;
import com.bytedance.sdk.component.http.Dispatcher;
import com.bytedance.sdk.component.http.HttpRequest;
import com.bytedance.sdk.component.http.HttpResponse;
import com.bytedance.sdk.component.http.RequestBody;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.List;
import java.util.Map;

/**
 * Runs a request on HttpURLConnection. The call leaves its dispatcher's running calls once the
 * response has come, or the request has failed.
 */
public class UrlConnectionCall implements Call {
    private final HttpRequest request;
    private final Dispatcher dispatcher;

    public UrlConnectionCall(HttpRequest request, Dispatcher dispatcher) {
        this.request = request;
        this.dispatcher = dispatcher;
    }

    @Override
    public HttpResponse execute() throws IOException {
        try {
            // getUrl() is used without a check, so the request must carry a parsed URL;
            // openConnection only creates the connection, and the network is first reached at
            // getOutputStream or getResponseCode.
            HttpURLConnection connection = (HttpURLConnection) request.getUrl().url().openConnection();
            // A null method means GET; a method that HttpURLConnection does not know throws
            // ProtocolException, which is an IOException.
            connection.setRequestMethod(request.getMethod() == null ? "GET" : request.getMethod());
            Map<String, List<String>> headers = request.getHeaders();
            if (headers != null) {
                for (Map.Entry<String, List<String>> header : headers.entrySet()) {
                    for (String value : header.getValue()) {
                        // addRequestProperty appends, so a header with two values sends both
                        // instead of the second replacing the first.
                        connection.addRequestProperty(header.getKey(), value);
                    }
                }
            }
            RequestBody body = request.getRequestBody();
            if (body != null) {
                // Must come before getOutputStream, which throws while output is off.
                connection.setDoOutput(true);
                if (body.contentType != null) {
                    // setRequestProperty replaces, so the body's own type overrides any
                    // Content-Type from the headers map.
                    connection.setRequestProperty("Content-Type", body.contentType.toString());
                }
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.content);
                }
            }
            int code = connection.getResponseCode();
            // An error reply's body comes from the error stream, which is null when it has none.
            UrlConnectionResponseBody responseBody = code >= 400
                    ? new UrlConnectionResponseBody(connection, connection.getErrorStream())
                    : new UrlConnectionResponseBody(connection);
            return new HttpResponse(code, connection.getResponseMessage(), responseBody);
        } finally {
            // remove matches by equals, which is identity here because the class does not override
            // it; a call that is not in the list is simply not found.
            dispatcher.runningCalls().remove(this);
        }
    }

    /**
     * Runs on the dispatcher's executor. An IOException that onResponse throws is the callback's
     * own and is not reported again to onFailure.
     */
    @Override
    public void enqueue(final Callback callback) {
        dispatcher.executorService().execute(new Runnable() {
            @Override
            public void run() {
                HttpResponse response;
                try {
                    // This runs on the executor's thread, so both callbacks run on that thread
                    // too.
                    response = execute();
                } catch (IOException e) {
                    callback.onFailure(UrlConnectionCall.this, e);
                    return;
                }
                try {
                    callback.onResponse(UrlConnectionCall.this, response);
                } catch (IOException ignored) {
                }
            }
        });
    }
}
