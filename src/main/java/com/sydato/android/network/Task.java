/*
 * Runs a subclass's execute() off the main thread and reports back on the main thread. cancelled
 * is volatile because cancel() may be called from any thread while the worker checks it. result is
 * set only on the worker thread and read by subclasses from the main-thread callbacks.
 */
package com.sydato.android.network;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

/**
 * A unit of background work. queue() runs execute() on AsyncTask's serial executor, one task after
 * another, then onPostExecute() on the main thread, or onCancelled() if the task was cancelled
 * meanwhile or execute() threw Cancelled.
 */
public abstract class Task<T> {

    public static class Cancelled extends Exception {
    }

    private volatile boolean cancelled;
    private T result;

    protected abstract T execute() throws Cancelled;

    protected void onPostExecute() {
    }

    protected void onCancelled() {
    }

    public void queue() {
        AsyncTask.SERIAL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // A task cancelled while it waited in the queue does not run.
                    if (!cancelled) result = execute();
                } catch (Cancelled e) {
                    // A cancellation raised inside execute() takes the same path as cancel(), so
                    // onCancelled() runs and result is left unset.
                    cancelled = true;
                }
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // Checked again here, so a cancel() that comes after execute() returned
                        // but before this runs still leads to onCancelled(), even though result
                        // was set.
                        if (cancelled) {
                            onCancelled();
                        } else {
                            onPostExecute();
                        }
                    }
                });
            }
        });
    }

    public void cancel() {
        cancelled = true;
    }

    /**
     * Whether execute() returned a non-null result; valid from onPostExecute() on.
     */
    protected boolean hasResult() {
        return result != null;
    }

    protected T getResult() {
        return result;
    }
}
