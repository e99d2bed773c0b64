package com.bytedance.sdk.component.http;

import java.nio.charset.StandardCharsets;

/**
 * The body of a POST: its content type and bytes.
 */
public class RequestBody {
    public final MediaType contentType;
    public final byte[] content;

    private RequestBody(MediaType contentType, byte[] content) {
        this.contentType = contentType;
        this.content = content;
    }

    /**
     * The content is sent as UTF-8.
     */
    public static RequestBody create(MediaType contentType, String content) {
        return new RequestBody(contentType, content.getBytes(StandardCharsets.UTF_8));
    }
}
