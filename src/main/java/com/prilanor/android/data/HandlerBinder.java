package com.prilanor.android.data;

import android.os.Handler;

/**
 * Something that runs its callbacks on a Handler bound to it.
 */
public interface HandlerBinder {
    void bindHandler(Handler handler);

    void post(Runnable runnable);

    /**
     * Like post, but an exception from the runnable is caught and reported.
     */
    void postSafe(Runnable runnable);
}
