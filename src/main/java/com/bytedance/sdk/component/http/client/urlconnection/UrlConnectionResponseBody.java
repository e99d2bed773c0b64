/*
 * Response body over an HttpURLConnection whose body stream is wrapped in a ConnectionInputStream,
 * so closing the stream also disconnects. string(), bytes() and byteStream() all read that one
 * stream, so the content can be consumed only once.
 */
package com.bytedance.sdk.component.http.client.urlconnection;

import com.bytedance.sdk.component.http.HttpResponseBody;
import com.bytedance.sdk.component.http.MediaType;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;

public class UrlConnectionResponseBody extends HttpResponseBody {

    HttpURLConnection connection;

    InputStream stream;

    /**
     * Opens the connection's input stream here, so an IOException from opening it surfaces from
     * this constructor.
     */
    UrlConnectionResponseBody(HttpURLConnection connection) throws IOException {
        this.connection = connection;
        stream = new ConnectionInputStream(connection.getInputStream(), connection);
    }

    /**
     * Takes a stream that is already open and wraps it the same way.
     */
    UrlConnectionResponseBody(HttpURLConnection connection, InputStream stream) {
        this.connection = connection;
        this.stream = new ConnectionInputStream(stream, connection);
    }

    @Override
    public long contentLength() {
        try {
            // HttpURLConnection reports -1 when the length is unknown; any exception yields 0.
            return connection.getContentLength();
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public String string() {
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
            String line;
            StringBuffer buffer = new StringBuffer();
            while ((line = reader.readLine()) != null) {
                // readLine drops line terminators and each line is given "\n", so "a\r\nb" becomes
                // "a\nb\n". Decoding uses the platform default charset.
                buffer.append(line + "\n");
            }
            String str = buffer.toString();
            // The body is closed after the read, also when it fails. Any exception yields "".
            close();
            return str;
        } catch (Exception e) {
            close();
            return "";
        }
    }

    @Override
    public void close() {
        try {
            // Closing the wrapper already disconnects, so this call repeats the disconnect; any
            // exception is ignored.
            stream.close();
            connection.disconnect();
        } catch (Exception e) {
        }
    }

    @Override
    public InputStream byteStream() {
        return stream;
    }

    @Override
    public byte[] bytes() {
        try {
            byte[] buffer = new byte[1024];
            int len;
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            // Reads 1024 bytes at a time until end of stream and does not close the stream. On an
            // exception, any bytes already read are dropped and an empty array is returned.
            while ((len = stream.read(buffer)) != -1) {
                bos.write(buffer, 0, len);
            }
            return bos.toByteArray();
        } catch (Exception e) {
            return new byte[0];
        }
    }

    @Override
    public MediaType contentType() {
        if (connection.getContentType() != null) {
            return MediaType.parse(connection.getContentType());
        }
        return null;
    }
}
