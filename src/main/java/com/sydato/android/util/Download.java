package com.sydato.android.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies a stream to another, reporting the bytes copied so far, and closes both.
 */
public class Download extends StreamCopier {

    public interface Listener {
        void onBytesRead(int totalBytesRead);
    }

    private Listener listener;
    private volatile boolean cancelled;

    public Download(InputStream in, OutputStream out) {
        super(new CopyInfo(in, out, -1));
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Blocks until the input ends. After cancel() it stops with an IOException.
     */
    public void download() throws IOException {
        try {
            copy();
        } catch (CopyFailedException e) {
            throw (IOException) e.getCause();
        } catch (CancelException e) {
            throw new IOException("Download cancelled");
        }
    }

    public void cancel() {
        cancelled = true;
    }

    @Override
    protected void onProgress(int totalBytesRead) {
        if (cancelled) throw new CancelException();
        listener.onBytesRead(totalBytesRead);
    }
}
