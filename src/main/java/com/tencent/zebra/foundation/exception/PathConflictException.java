package com.tencent.zebra.foundation.exception;

/**
 * A download's destination already holds a file of that name.
 */
public class PathConflictException extends Exception {

    /**
     * Fixed so serialized instances stay readable as the class changes.
     */
    private static final long serialVersionUID = 1L;

    public PathConflictException(String message) {
        super(message);
    }
}
