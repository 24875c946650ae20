/*
 * Runnable that empties one of a FileWriteExecutor's two write queues and passes each item to
 * executor.writeContent. A queueIndex of 0 selects the app queue; any other value selects the
 * system queue. The executor owns the queues and the running flags, and this task only reads from
 * them.
 */
package com.prilanor.android.logcat.tools.writer;

import java.util.concurrent.TimeUnit;

public final class QueueDrainTask implements Runnable {

    public final int queueIndex;

    public QueueDrainTask(FileWriteExecutor executor, int queueIndex) {
        this.queueIndex = queueIndex;
        this.executor = executor;
    }

    public final FileWriteExecutor executor;

    // Drains the selected queue until a poll times out, then clears that queue's running flag.
    @Override
    public void run() {
        try {
            if (this.queueIndex != 0) {
                FileWriteExecutor executor = this.executor;

                FileWriteExecutor.LocalWriteContent writeContent;
                do {
                    // The 20 ms wait lets an item queued just after the previous one be taken by
                    // this same run.
                    if ((writeContent = executor.getSystemWriteQueue().poll(20L, TimeUnit.MILLISECONDS)) == null) {
                        // compareAndSet clears the flag only if it is still true, leaving it
                        // unchanged if something else already reset it.
                        executor.getSystemQueueRunning().compareAndSet(true, false);
                        return;
                    }

                    executor.writeContent(writeContent.getFileName(), writeContent.getContent(), writeContent.isSystem());
                } while(true);
            } else {
                FileWriteExecutor executor = this.executor;

                while(true) {
                    FileWriteExecutor.LocalWriteContent writeContent;
                    if ((writeContent = executor.getWriteQueue().poll(20L, TimeUnit.MILLISECONDS)) == null) {
                        executor.getAppQueueRunning().compareAndSet(true, false);
                        return;
                    }

                    executor.writeContent(writeContent.getFileName(), writeContent.getContent(), writeContent.isSystem());
                }
            }
        } catch (InterruptedException e) {
            // interruption is passed on unchecked
            throw sneakyThrow(e);
        }
    }

    /**
     * T is inferred as RuntimeException at the call site, so the checked exception escapes without
     * a throws clause. The RuntimeException return type only lets callers write "throw"; the
     * method never returns.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
