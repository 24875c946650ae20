/*
 * Buffers tasks and, on flush, drains them either inline or through a HandlerDispatcher bound to
 * the same handler. The paused flag blocks flushing, and resume clears it and flushes.
 */
package app.runner;

import android.os.Handler;
import android.os.Looper;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class MessageHandler {

    public boolean paused = false;
    public final Queue<Runnable> tasks;
    public final Handler handler;
    public final HandlerDispatcher runner;

    public MessageHandler(Handler handler, boolean bounded) {
        this.handler = handler;
        // bounded picks a LinkedBlockingQueue, otherwise a ConcurrentLinkedQueue. Both are
        // thread-safe, and poll returns null when the queue is empty.
        if (bounded) {
            this.tasks = new LinkedBlockingQueue<>();
        } else {
            this.tasks = new ConcurrentLinkedQueue<>();
        }
        // A null handler is passed through, and the dispatcher then creates its own Handler.
        this.runner = new HandlerDispatcher(handler);
    }

    public void flush() {
        if (paused) return;
        boolean immediately = false;
        // On the handler's own looper (or with no handler), tasks run inline on the caller. On any
        // other thread, they go through the batching dispatcher.
        if (handler == null || Looper.myLooper() == handler.getLooper()) {
            // The decision is made once per flush, so every task drained in one call takes the
            // same path.
            immediately = true;
        }

        while (true) {
            // Tasks added while the loop runs are also drained, because it stops only when poll
            // finds the queue empty.
            Runnable task = tasks.poll();
            if (task == null) break;
            if (immediately) {
                task.run();
            } else {
                runner.post(task);
            }
        }
    }

    public void resume() {
        paused = false;
        flush();
    }
}
