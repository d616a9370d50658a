package com.tencent.zebra.foundation.exception;

/**
 * A server answered with an HTTP status other than OK.
 */
public class HttpStatusException extends Exception {

    /**
     * Fixed so serialized instances stay readable as the class changes.
     */
    private static final long serialVersionUID = 1L;

    public HttpStatusException(String message) {
        super(message);
    }
}
