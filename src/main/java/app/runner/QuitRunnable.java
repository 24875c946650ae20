/*
 * Quits a HandlerThread's looper when run. The switch has only a default branch, so mode 0 and
 * mode 1 behave alike.
 */
package app.runner;

import android.os.HandlerThread;

public final class QuitRunnable implements Runnable {
    public final int mode;
    public final HandlerThread thread;

    public QuitRunnable(HandlerThread thread, int mode) {
        this.mode = mode;
        this.thread = thread;
    }

    @Override
    public final void run() {
        switch (mode) {
            default: {
                // quit discards messages still queued on the looper.
                thread.quit();
                break;
            }
        }
    }
}
