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
                    if ((writeContent = executor.systemWriteQueue.getValue().poll(20L, TimeUnit.MILLISECONDS)) == null) {
                        executor.systemQueueRunning.compareAndSet(true, false);
                        return;
                    }

                    executor.writeContent(writeContent.fileName, writeContent.content, writeContent.isSystem);
                } while(true);
            } else {
                FileWriteExecutor executor = this.executor;

                while(true) {
                    FileWriteExecutor.LocalWriteContent writeContent;
                    if ((writeContent = executor.writeQueue.getValue().poll(20L, TimeUnit.MILLISECONDS)) == null) {
                        executor.appQueueRunning.compareAndSet(true, false);
                        return;
                    }

                    executor.writeContent(writeContent.fileName, writeContent.content, writeContent.isSystem);
                }
            }
        } catch (InterruptedException e) {
            // interruption is passed on unchecked
            throw sneakyThrow(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
