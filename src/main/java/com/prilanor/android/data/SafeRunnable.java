package com.prilanor.android.data;

/**
 * Runs the wrapped runnable and hands an exception it throws to onException instead of letting it
 * spread.
 */
public class SafeRunnable implements Runnable {
    public final Runnable runnable;

    public SafeRunnable(Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void run() {
        try {
            if (null != runnable) runnable.run();
        } catch (Exception e) {
            onException(e);
        }
    }

    public void onException(Exception e) {
    }
}
