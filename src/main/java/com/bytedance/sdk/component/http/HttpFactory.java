package com.bytedance.sdk.component.http;

/**
 * The factory a request names as its maker.
 */
public interface HttpFactory {
}
