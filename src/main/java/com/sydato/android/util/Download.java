package com.sydato.android.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies a stream to another, reporting the bytes copied so far, and closes both.
 */
public class Download {

    public interface Listener {
        void onBytesRead(int totalBytesRead);
    }

    private final InputStream in;
    private final OutputStream out;
    private Listener listener;
    private volatile boolean cancelled;

    public Download(InputStream in, OutputStream out) {
        this.in = in;
        this.out = out;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Blocks until the input ends. After cancel() it stops with an IOException.
     */
    public void download() throws IOException {
        try (InputStream input = in; OutputStream output = out) {
            byte[] buffer = new byte[8192];
            int total = 0;
            int read;
            while ((read = input.read(buffer)) != -1) {
                if (cancelled) throw new IOException("Download cancelled");
                output.write(buffer, 0, read);
                total += read;
                listener.onBytesRead(total);
            }
        }
    }

    public void cancel() {
        cancelled = true;
    }
}
