package com.callenix.baselibrary.retrofit.exception;

/**
 * A failed request: the server's code (or the HTTP status) and a message fit to show the user.
 * The message is the cause's own message, not the cause's toString.
 */
public class ApiException extends Exception {

    private final int code;

    public ApiException(Throwable throwable, int code) {
        super(throwable.getMessage(), throwable);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
