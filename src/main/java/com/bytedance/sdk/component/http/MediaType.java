/*
 * Wraps a content-type string with its ends trimmed; toString gives that text back.
 */
package com.bytedance.sdk.component.http;

/**
 * A content type such as "application/json; charset=utf-8".
 */
public class MediaType {
    private final String mediaType;

    private MediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    /**
     * A null argument throws NullPointerException at trim.
     */
    public static MediaType parse(String mediaType) {
        return new MediaType(mediaType.trim());
    }

    @Override
    public String toString() {
        return mediaType;
    }
}
