package app.runner;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.prilanor.android.logcat.Logcat;

public class HandlerThreads {
    public static final Logcat logger = new Logcat(HandlerThreads.class.getSimpleName(), null);

    static {
        new Handler(Looper.getMainLooper());
    }

    /**
     * runInThread
     *
     * @param name is the name for the new thread
     * @param action is the target for this thread
     */
    public static void runInThread(String name, Runnable action) {
        logger.error("runInHandlerThread: " + name);
        // The action is held strongly by the thread, so it runs once the looper starts even if
        // the caller keeps no reference to it.
        new HandlerThread(name) {
            @Override
            public void onLooperPrepared() {
                super.onLooperPrepared();
                Runnable actionTask = action;
                try {
                    if (actionTask != null) {
                        actionTask.run();
                    }
                } catch (Throwable throwable) {
                    // The quit is posted whether the action finishes or throws, so messages the
                    // action already posted without delay run before the looper stops.
                    new Handler(getLooper()).post(new QuitRunnable(this, 1));
                    throw throwable;
                }
                new Handler(getLooper()).post(new QuitRunnable(this, 0));
            }
        }.start();
    }

    /**
     * newHandlerThread
     *
     * @param name is the name for the new thread
     */
    public static Looper newLooper(String name) {
        logger.error("newHandlerThread: " + name);
        HandlerThread thread = new HandlerThread(name);
        thread.start();
        // getLooper() blocks until the new thread has prepared its looper, so the result is never
        // null after start().
        return thread.getLooper();
    }

    /**
     * quitHandlerThread
     *
     * @param looper is the looper for the thread
     */
    public static void quitLooper(Looper looper) {
        if (looper == null) return;

        logger.error("quitThread: " + looper.getThread().getName());

        // The main looper cannot be quit and would throw, so it is only logged.
        if (looper == Looper.getMainLooper()) return;

        // quitSafely runs messages already due and drops delayed ones.
        looper.quitSafely();
    }
}
