package com.tencent.gallery.util;

/**
 * Runs one Job on its own thread and holds its result. get waits for it; cancel asks the job to
 * stop and makes get return null.
 */
public class FutureLoader<T> implements Runnable, JobContext {
    private final Job<T> job;
    private volatile boolean cancelled;
    private boolean done;
    private T result;

    public FutureLoader(Job<T> job) {
        this.job = job;
    }

    /** Starts the job on a new thread and returns this loader. */
    public FutureLoader<T> start() {
        new Thread(this, "FutureLoader").start();
        return this;
    }

    @Override
    public void run() {
        T value = null;
        // A loader cancelled before its thread runs never starts the job.
        if (!cancelled) {
            try {
                value = job.decode(this);
            } catch (RuntimeException e) {
                // Only RuntimeException is caught; it becomes a null result.
                value = null;
            }
        }
        synchronized (this) {
            // A cancel after the job returns but before this block still yields null.
            result = cancelled ? null : value;
            done = true;
            notifyAll();
        }
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    public synchronized void cancel() {
        cancelled = true;
    }

    public synchronized T get() {
        // The loop guards against spurious wakeups.
        while (!done) {
            try {
                wait();
            } catch (InterruptedException e) {
                // Restores the interrupt flag; the caller gets null, as for a cancelled job.
                Thread.currentThread().interrupt();
                return null;
            }
        }
        return result;
    }
}
