package app.logfile;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The one background thread that log work (file writes, the logcat process check) runs on, in order.
 */
public final class LogExecutor {

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "log-executor");
        thread.setDaemon(true);
        return thread;
    });

    private LogExecutor() {
    }

    public static ExecutorService get() {
        return EXECUTOR;
    }
}
