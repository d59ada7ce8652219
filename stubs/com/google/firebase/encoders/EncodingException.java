package com.google.firebase.encoders;

/** Stand-in for a Firebase encoder's failure that MultiCallback names (not served here). */
public class EncodingException extends RuntimeException {
    public EncodingException(String message, Throwable cause) {
        super(message, cause);
    }
}
