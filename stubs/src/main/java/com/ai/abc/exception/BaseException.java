package com.ai.abc.exception;

/**
 * Stand-in for the platform's business exception: unchecked, carrying the message for the caller.
 */
public class BaseException extends RuntimeException {
    public BaseException(String message) {
        super(message);
    }
}
