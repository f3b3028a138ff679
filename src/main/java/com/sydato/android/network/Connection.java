/*
 * Opens a URL as a byte stream through the shared OkHttp client, with the session header from
 * ApiUtils. open must be called first; it keeps the response body so that getSize can report its
 * length.
 */
package com.sydato.android.network;

import com.sydato.android.rest.RetrofitProvider;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * A GET of a URL with the secure headers, read as a stream.
 */
public class Connection {

    private final String url;
    private ResponseBody body;

    public Connection(String url) {
        this.url = url;
    }

    /**
     * Blocks until the response arrives. A failed call or a non-2xx answer gives an IOException
     * with the reason.
     */
    public InputStream open() throws IOException {
        Response response = RetrofitProvider.client
                .newCall(ApiUtils.setSecureHeaders(new Request.Builder().url(url)))
                .execute();
        if (!response.isSuccessful()) {
            // Closing the unsuccessful response releases its connection before the error is
            // thrown.
            response.close();
            throw new IOException(response.message());
        }
        body = response.body();
        // The caller owns the returned stream and must close it to free the connection.
        return body.byteStream();
    }

    /**
     * The body's length in bytes, -1 when the server did not tell; valid after open().
     */
    public int getSize() {
        return (int) body.contentLength();
    }
}
