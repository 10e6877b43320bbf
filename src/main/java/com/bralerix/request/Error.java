package com.bralerix.request;

/** An error answer of the content server: its HTTP code and message. */
public class Error {
    public final int code;
    public final String message;

    public Error(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
