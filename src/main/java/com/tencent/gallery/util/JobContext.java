package com.tencent.gallery.util;

/**
 * What a running Job can ask about its run.
 */
public interface JobContext {
    /**
     * Polled from the job's thread; FutureLoader backs it with a volatile flag.
     */
    boolean isCancelled();
}
