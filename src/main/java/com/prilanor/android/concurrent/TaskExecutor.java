/*
 * Two shared pools back the static methods. execute hands tasks to an unbounded pool that starts a
 * thread whenever none is idle. executeSerial queues tasks for a single thread, so they run in
 * submission order.
 */
package com.prilanor.android.concurrent;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Background work off the caller's thread; executeSerial runs its tasks one after another.
 */
public final class TaskExecutor {
    private static final Executor parallel = ExecutorFactory.create("task", 0, Integer.MAX_VALUE);
    /**
     * Its one thread is a core thread with no timeout, so it stays alive once started.
     */
    private static final ExecutorService serial = new ThreadPoolExecutor(1, 1, 0, TimeUnit.MILLISECONDS,
            new LinkedBlockingQueue<>(), ExecutorFactory.threadFactory("task-serial"));

    public static void execute(@NonNull Runnable runnable) {
        parallel.execute(runnable);
    }

    public static void executeSerial(@NonNull Runnable runnable) {
        serial.execute(runnable);
    }
}
