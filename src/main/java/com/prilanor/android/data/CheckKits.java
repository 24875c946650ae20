package com.prilanor.android.data;

import android.os.Looper;

/**
 * Checks of the calling thread.
 */
public final class CheckKits {
    private CheckKits() {
    }

    /**
     * Throws when called off the main thread: list and view updates must run there.
     */
    public static void UIThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("must run on the main thread");
        }
    }
}
