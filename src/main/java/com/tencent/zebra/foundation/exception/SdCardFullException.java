package com.tencent.zebra.foundation.exception;

/**
 * The sdcard has no room for a picture being saved.
 */
public class SdCardFullException extends Exception {

    /**
     * Fixed so serialized instances stay readable as the class changes.
     */
    private static final long serialVersionUID = 1L;

    public SdCardFullException(String message) {
        super(message);
    }
}
