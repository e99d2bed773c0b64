/*
 * Receives the outcome of a Call: either an IOException or an HttpResponse.
 */
package com.bytedance.sdk.component.http;

import java.io.IOException;

/**
 * 网络请求回调
 */
public interface Callback {

    void onFailure(Call call, IOException e);

    void onResponse(Call call, HttpResponse response) throws IOException;
}
