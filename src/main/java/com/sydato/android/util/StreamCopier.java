/*
 * Runs a blocking copy from CopyInfo's input to its output on the calling thread. It calls
 * onStarted once and onProgress after every chunk it writes, and subclasses override these to
 * report progress. Read and write failures arrive wrapped in CopyFailedException. A cancel arrives
 * as the unchecked CancelException, which the IOException handler does not catch.
 */
package com.sydato.android.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.commons.io.IOUtils;

/**
 * Copies a stream to another in chunks, telling subclasses when it starts and as bytes arrive.
 * Interrupting the copying thread cancels the copy.
 */
public class StreamCopier {

    /**
     * CopyInfo owns both streams. copy closes them through close, which closes them quietly, so a
     * failure while closing is not reported.
     */
    public static class CopyInfo {
        private final InputStream in;
        private final OutputStream out;
        public final int size;

        /**
         * size is the input's length in bytes, -1 when unknown.
         */
        public CopyInfo(InputStream in, OutputStream out, int size) {
            this.in = in;
            this.out = out;
            this.size = size;
        }

        public void close() {
            IOUtils.closeQuietly(in);
            IOUtils.closeQuietly(out);
        }
    }

    public static class CancelException extends RuntimeException {
    }

    public static class CopyFailedException extends Exception {
        public CopyFailedException(IOException cause) {
            super(cause);
        }
    }

    private final CopyInfo copyInfo;

    public StreamCopier(CopyInfo copyInfo) {
        this.copyInfo = copyInfo;
    }

    /**
     * Closes both streams when done, failed or cancelled.
     */
    public void copy() throws CopyFailedException {
        // onStarted is called before the loop with the size as given, which may be -1.
        onStarted(copyInfo.size);
        try {
            byte[] buffer = new byte[8192];
            int total = 0;
            int read;
            while ((read = copyInfo.in.read(buffer)) != -1) {
                // Thread.interrupted also clears the interrupt flag. The check runs after a read,
                // so the chunk that was just read is dropped.
                if (Thread.interrupted()) throw new CancelException();
                copyInfo.out.write(buffer, 0, read);
                total += read;
                // Each read brings in at most 8192 bytes, so the reported progress rises in steps
                // of at most that size.
                onProgress(total);
            }
        } catch (IOException e) {
            throw new CopyFailedException(e);
        } finally {
            copyInfo.close();
        }
    }

    protected void onStarted(int size) {
    }

    protected void onProgress(int totalBytesRead) {
    }
}
