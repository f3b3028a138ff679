/*
 * Wraps a ResponseBody so that every read from its source reports the running byte total to a
 * listener, while content type and length come from the wrapped body unchanged. The first source()
 * call builds one buffered, counting source over the delegate's, and later calls return that same
 * source, so the count runs over the whole body.
 */
package com.sydato.android.network;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

/**
 * Passes a response body through and reports the bytes read so far at each read.
 */
public class ProgressResponseBody extends ResponseBody {

    public interface ProgressListener {
        /**
         * contentLength is -1 when unknown; done is set once the body has ended.
         */
        void update(long bytesRead, long contentLength, boolean done);
    }

    private final ResponseBody delegate;
    private final ProgressListener listener;
    private BufferedSource source;

    public ProgressResponseBody(ResponseBody delegate, ProgressListener listener) {
        this.delegate = delegate;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return delegate.contentType();
    }

    @Override
    public long contentLength() {
        return delegate.contentLength();
    }

    @Override
    public BufferedSource source() {
        if (source == null) {
            source = Okio.buffer(new ForwardingSource(delegate.source()) {
                private long totalBytesRead;

                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    // Each read reports, including the last one that returns -1: reads of 8192 and
                    // 100 bytes followed by the end give updates of 8192, 8292 and 8292, with done
                    // set only on the third.
                    long bytesRead = super.read(sink, byteCount);
                    totalBytesRead += bytesRead != -1 ? bytesRead : 0;
                    listener.update(totalBytesRead, delegate.contentLength(), bytesRead == -1);
                    return bytesRead;
                }
            });
        }
        return source;
    }
}
