package com.tencent.zebra.opensource.loadimage;

/**
 * Handed to a decode so it can stop early once the load it serves has been cancelled.
 */
public interface LoadCancelToken {

    /**
     * True once the load was replaced or stopped, or tasks exit early.
     */
    boolean isCancelled();
}
