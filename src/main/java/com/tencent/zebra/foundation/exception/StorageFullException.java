package com.tencent.zebra.foundation.exception;

/**
 * The external storage has no room for a download.
 */
public class StorageFullException extends Exception {

    /**
     * Fixed so serialized instances stay readable as the class changes.
     */
    private static final long serialVersionUID = 1L;

    public StorageFullException(String message) {
        super(message);
    }
}
