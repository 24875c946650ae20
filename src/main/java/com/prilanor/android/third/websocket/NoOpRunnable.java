package com.prilanor.android.third.websocket;

/**
 * Shared Runnable whose run does nothing, for places that require a callback.
 */
public final class NoOpRunnable implements Runnable {
    public static final NoOpRunnable INSTANCE = new NoOpRunnable();

    @Override // java.lang.Runnable
    public final void run() {
    }
}
