/*
 * Queues runnables and drains them on the handler's looper in batches, rescheduling itself while
 * work remains. post appends a task and schedules a drain only when none seems to be queued
 * already.
 */
package app.runner;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.Nullable;

import com.prilanor.android.data.KeyValuePair;
import com.prilanor.android.data.ReflectType;
import com.prilanor.android.logcat.Logcat;

import java.util.Collections;
import java.util.HashSet;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedDeque;

public class HandlerDispatcher implements Runnable {

    public final Logcat logger;
    public final Handler handler;
    public final ReflectType reflect;
    public final Queue<Runnable> tasks = new ConcurrentLinkedDeque<>();
    public final Set<Runnable> scheduled = Collections.synchronizedSet(new HashSet<Runnable>());

    public int batchSize = 5;

    public HandlerDispatcher(Handler handler) {
        this.logger = new Logcat(getClass().getSimpleName() + "@" + hashCode(), null);
        this.handler = handler != null ? handler : new Handler();
        // Reflection is used so post can ask whether the handler already holds this dispatcher as
        // a callback.
        this.reflect = ReflectType.fromInstance(this.handler);
        if (this.handler.getLooper() == Looper.getMainLooper()) {
            // The main looper gets smaller batches than other loopers, 3 instead of 5.
            this.batchSize = 3;
        }
    }

    public void post(Runnable runnable) {
        boolean isEmpty = true;
        boolean hasCallbacks = false;
        try {
            hasCallbacks = (Boolean) reflect.invoke("hasCallbacks",
                    new KeyValuePair[]{new KeyValuePair(Runnable.class, this)});
        } catch (Exception ignored) {
            // Reached only when the reflective check fails. The queue's emptiness then decides
            // whether to schedule. On success, isEmpty stays true, so only hasCallbacks decides.
            isEmpty = tasks.isEmpty();
        }

        tasks.add(runnable);

        if (!hasCallbacks && isEmpty) {
            schedule(this, 0);
        }
    }

    public final void schedule(Runnable runnable, int delay) {
        if (delay > 0) {
            scheduled.add(runnable);
        }
        Message message = Message.obtain(handler, runnable);
        // Using this as the token lets cancel(null) remove every message the dispatcher has sent.
        message.obj = this;
        handler.sendMessageDelayed(message, delay);
    }

    public void cancel(@Nullable Runnable runnable) {
        if (runnable == null) {
            this.handler.removeCallbacksAndMessages(this);
            this.tasks.clear();
        } else {
            // A delayed runnable is removed from the handler's queue. Anything else is removed
            // from the pending task queue.
            if (scheduled.remove(runnable)) {
                this.handler.removeCallbacks(runnable, this);
            } else {
                tasks.remove(runnable);
            }
        }
    }

    @Override
    public void run() {
        logger.start();
        // size is read before draining, so tasks added during the batch are counted on the next
        // run. For example, with 7 queued and a batch of 5, five run and another pass is
        // scheduled.
        int size = tasks.size(), count = 0;
        for (int i = 0; i < batchSize; i++) {
            Runnable runnable = tasks.poll();
            if (runnable == null) break;
            runnable.run();
            count++;
        }
        logger.stop();

        logger.debug("handle " + count + "/" + size + " actions cost " + ((int) logger.getCostMillis() + "ms"));

        if (size > count) {
            schedule(this, 0);
        }
    }
}
