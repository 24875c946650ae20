/*
 * Makes fixed-size pools over an unbounded LinkedBlockingQueue, so tasks beyond the busy threads
 * wait in the queue instead of being rejected. Threads come from ExecutorFactory's named daemon
 * factory, with an optional priority.
 */
package com.prilanor.android.concurrent;

import androidx.annotation.NonNull;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Bounded pools whose queued tasks wait for a free thread.
 */
public final class Executors {

    /**
     * @param priority     thread priority of the pool's threads
     * @param keepAliveMs  idle time after which threads above corePoolSize end
     */
    public static ExecutorService newExecutor(@NonNull String name, int corePoolSize, int priority, int maxPoolSize, long keepAliveMs) {
        // Core and maximum size are both the larger of corePoolSize and maxPoolSize, e.g. (2, 4)
        // gives four threads; with an unbounded queue, a larger maximum would never be reached.
        return new TaskExecutor(name, Math.max(corePoolSize, maxPoolSize), priority, keepAliveMs);
    }

    public static final class TaskExecutor extends ThreadPoolExecutor {
        TaskExecutor(String name, int poolSize, int priority, long keepAliveMs) {
            super(poolSize, poolSize, keepAliveMs, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<>(), factory(name, priority));
            // Core threads also end after keepAliveMs idle, so an unused pool drops to no threads.
            allowCoreThreadTimeOut(true);
        }

        private static ThreadFactory factory(String name, int priority) {
            ThreadFactory named = ExecutorFactory.threadFactory(name);
            return r -> {
                Thread thread = named.newThread(r);
                // An out-of-range priority, e.g. 0, is ignored and the thread keeps its default
                // priority.
                if (priority >= Thread.MIN_PRIORITY && priority <= Thread.MAX_PRIORITY) {
                    thread.setPriority(priority);
                }
                return thread;
            };
        }
    }
}
