package com.prilanor.android.data;

/**
 * Thrown when an overridden lifecycle hook did not call through to super.
 */
public class SuperNotCalledException extends RuntimeException {
    public SuperNotCalledException(String message) {
        super(message);
    }
}
