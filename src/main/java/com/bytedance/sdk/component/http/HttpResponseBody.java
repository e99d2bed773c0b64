/*
 * Abstract response body that offers its content as a string, a byte array or an InputStream,
 * along with its length and media type. It is Closeable, so it can be used in try-with-resources.
 */
package com.bytedance.sdk.component.http;

import java.io.Closeable;
import java.io.InputStream;

public abstract class HttpResponseBody implements Closeable {

    public abstract long contentLength();

    public abstract String string();

    @Override
    public abstract void close();

    public abstract InputStream byteStream();

    public abstract byte[] bytes();

    public abstract MediaType contentType();
}
