/*
 * Wraps a response InputStream together with its HttpURLConnection, so closing the stream also
 * disconnects the connection. Every read-side method delegates to the wrapped stream. Once close()
 * has nulled that stream, these methods report end of stream or zero instead of failing.
 */
package com.bytedance.sdk.component.http.client.urlconnection;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

public class ConnectionInputStream extends InputStream {

    InputStream stream;
    HttpURLConnection connection;

    public ConnectionInputStream(InputStream stream, HttpURLConnection connection) {
        this.stream = stream;
        this.connection = connection;
    }

    @Override
    public int read() throws IOException {
        // With no stream, either null or already closed, a read is at its end.
        return stream != null ? stream.read() : -1;
    }

    @Override
    public int read(byte[] b) throws IOException {
        return stream != null ? stream.read(b) : -1;
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        return stream != null ? stream.read(b, off, len) : -1;
    }

    @Override
    public long skip(long n) throws IOException {
        return stream != null ? stream.skip(n) : 0;
    }

    @Override
    public int available() throws IOException {
        return stream != null ? stream.available() : 0;
    }

    @Override
    public void close() throws IOException {
        // Both references are nulled after use. A second close() therefore does nothing, and later
        // reads return -1.
        if (stream != null) {
            stream.close();
            stream = null;
        }

        if (connection != null) {
            connection.disconnect();
            connection = null;
        }
    }

    @Override
    public synchronized void mark(int readlimit) {
        if (stream != null) {
            stream.mark(readlimit);
        }
    }

    @Override
    public void reset() throws IOException {
        if (stream != null) {
            stream.reset();
        }
    }

    @Override
    public boolean markSupported() {
        // After close, mark and reset do nothing and mark support is reported as false.
        return stream != null ? stream.markSupported() : false;
    }
}
