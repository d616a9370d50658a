package com.tencent.gallery.util;

/**
 * A piece of background work that produces a T; it should stop early once jc is cancelled.
 */
public interface Job<T> {
    /**
     * A null return reaches FutureLoader.get like a cancelled run.
     */
    T decode(JobContext jc);
}
