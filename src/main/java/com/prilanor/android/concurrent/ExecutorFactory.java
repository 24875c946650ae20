/*
 * Builds pools with no waiting queue: a SynchronousQueue hands each task straight to a thread, so
 * a new thread starts whenever none is idle, and once maxPoolSize threads are busy, execute throws
 * RejectedExecutionException. Threads are daemon threads named after the pool.
 */
package com.prilanor.android.concurrent;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Named thread pools: core threads stay, extra ones end after a minute idle.
 */
public final class ExecutorFactory {

    public static Executor create(@NonNull String name, int corePoolSize, int maxPoolSize) {
        return new ThreadPoolExecutor(corePoolSize, maxPoolSize, 60, TimeUnit.SECONDS,
                new SynchronousQueue<>(), threadFactory(name));
    }

    /**
     * Each factory has its own counter, so thread names run name-1, name-2 and so on, separately
     * for each factory.
     */
    static ThreadFactory threadFactory(String name) {
        AtomicInteger count = new AtomicInteger();
        return r -> {
            Thread thread = new Thread(r, name + "-" + count.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        };
    }
}
