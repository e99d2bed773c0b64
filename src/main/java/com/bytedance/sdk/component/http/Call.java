package com.bytedance.sdk.component.http;

import java.io.IOException;

/**
 * One request, ready to run on the caller's thread (execute) or on the dispatcher's (enqueue).
 */
public interface Call {
    HttpResponse execute() throws IOException;

    void enqueue(Callback callback);
}
