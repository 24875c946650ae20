/*
 * Main-looper Handler that gates delivery on an alive flag and on an optional, weakly held owner,
 * parking messages while it is inactive and replaying them later. While inactive or pending,
 * dispatchMessage copies qualifying messages into pendingMessages. resume and setPending(false)
 * replay those copies through flushPending, together with PendingAction entries. handleMessage
 * fans each delivered message out to the registered listeners. exit is terminal: the exited flag
 * makes dispatchMessage drop everything afterwards, and exit also empties the queues, the
 * listeners and the owner reference.
 */
package app.callback;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import androidx.annotation.NonNull;

import com.prilanor.android.data.KeyValuePair;
import com.prilanor.android.data.ReflectType;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class ComponentHandler extends Handler {

    public boolean alive = true;
    public boolean exited;
    public boolean prepared;
    public boolean pending;

    public final List<Message> pendingMessages = new ArrayList<>();
    public final List<PendingAction> pendingActions = new ArrayList<>();
    public final List<KeyValuePair<Integer, MessageListener>> listeners = new ArrayList<>();

    /**
     * Held weakly so the handler does not keep its host from being collected. Once the host is
     * collected or exit clears the reference, isOwnerAlive turns false and isActive blocks
     * delivery.
     */
    public WeakReference<Object> owner;

    public synchronized boolean resume() {
        if (isOwnerAlive()) {
            prepared = true;
            alive = true;
            flushPending();
        }
        // Reports the resulting state. If the owner is gone, alive is left as it was, so a handler
        // that was paused or exited and has lost its owner returns false.
        return alive;
    }

    public final synchronized boolean isOwnerAlive() {
        // A handler built without an owner always counts as having a live owner.
        return owner == null || owner.get() != null;
    }

    public synchronized void exit() {
        exited = true;

        pause();

        pendingMessages.clear();

        pendingActions.clear();

        listeners.clear();

        removeCallbacksAndMessages(null);

        if (owner != null) {
            owner.clear();
        }
    }

    public synchronized void flushPending() {
        for (Message msg : pendingMessages) {
            sendMessage(msg);
        }

        for (PendingAction action : pendingActions) {
            if (action.deadline == 0) {
                post(action.action);
            } else {
                // The deadline is an absolute elapsedRealtime value, so only the time left is
                // waited. A deadline 500 ms after creation, flushed 200 ms later, waits 300 ms,
                // and one already passed is posted at once. A deadline of 0 comes from the
                // constructor that takes no delay.
                postDelayed(action.action, Math.max(0, action.deadline - SystemClock.elapsedRealtime()));
            }
        }

        pendingMessages.clear();

        pendingActions.clear();
    }

    @Override
    public final void dispatchMessage(@NonNull Message msg) {
        if (exited) return;

        if (!isActive()) {
            if (pending || msg.getCallback() instanceof PendingAction) {
                synchronized (this) {
                    // A copy is stored because the looper recycles the original message once
                    // dispatchMessage returns.
                    pendingMessages.add(Message.obtain(msg));
                }
            }
            removeCallbacks(msg.getCallback());
            removeCallbacksAndMessages(msg.what);
            return;
        }

        // the lock is only acquired and released before dispatching
        synchronized (this) {
        }
        // The first time an active handler sees a PendingAction, it marks it and parks a copy
        // instead of running it. Only a later replay of that copy, now flagged as dispatched,
        // reaches super.dispatchMessage and runs the action.
        if (msg.getCallback() instanceof PendingAction && !((PendingAction) msg.getCallback()).dispatched) {
            ((PendingAction) msg.getCallback()).dispatched = true;
            synchronized (this) {
                pendingMessages.add(Message.obtain(msg));
            }
            removeCallbacks(msg.getCallback());
            removeCallbacksAndMessages(msg.what);
            return;
        }
        super.dispatchMessage(msg);
    }

    @Override
    public final void handleMessage(@NonNull Message msg) {
        if (!isActive()) {
            return;
        }
        // the lock is only acquired and released before handling
        synchronized (this) {
        }
        super.handleMessage(msg);
        for (KeyValuePair<Integer, MessageListener> listener : listeners) {
            // Key -1111 subscribes a listener to every message. Any other key matches a single
            // msg.what value.
            if (-1111 == listener.key) {
                listener.value.onMessage(msg);
                continue;
            }
            // 遍历并触发MessageListener
            if (listener.key == msg.what) {
                listener.value.onMessage(msg);
            }
        }
    }

    public boolean isActive() {
        return isOwnerAlive() && alive;
    }

    public final void cancelAction(Runnable runnable) {
        // Removes the runnable both from the looper's queue and from the actions parked for
        // replay, matching by identity.
        removeCallbacks(runnable);
        Iterator<PendingAction> iterator = pendingActions.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().action == runnable) {
                iterator.remove();
            }
        }
    }

    public ComponentHandler() {
        super(Looper.getMainLooper());
        // results are discarded
        new HashMap<>();
        new HashSet<>();
        ReflectType.fromInstance(this);
    }

    public ComponentHandler(Object host) {
        super(Looper.getMainLooper());
        // results are discarded
        new HashMap<>();
        new HashSet<>();
        ReflectType.fromInstance(this);
        this.owner = new WeakReference<>(host);
    }

    /**
     * Pairs an action with the time it is due, so a parked action keeps its remaining delay when
     * it is flushed.
     */
    public static class PendingAction implements Runnable {
        public long deadline;
        public final Runnable action;
        public boolean dispatched;

        public PendingAction(Runnable action, long delayMillis) {
            this.action = action;
            this.deadline = SystemClock.elapsedRealtime() + delayMillis;
        }

        public PendingAction(Runnable action) {
            this.action = action;
        }

        @Override
        public void run() {
            if (action != null) action.run();
        }
    }

    public synchronized void pause() {
        alive = false;
    }

    /**
     * Drops everything queued or parked, but keeps the handler usable.
     */
    public synchronized void release() {
        pendingMessages.clear();
        pendingActions.clear();
        removeCallbacksAndMessages(null);
    }

    public interface MessageListener {
        void onMessage(Message msg);
    }

    @NonNull
    @Override
    public String toString() {
        return "SuperHandler@" + hashCode() + "{" +
                "mAlive=" + alive +
                ", mExited=" + exited +
                ", mPrepared=" + prepared +
                ", mPending=" + pending +
                ", mPendingMsg=" + pendingMessages.size() +
                ", mPendingAction=" + pendingActions.size() +
                '}';
    }

    public synchronized void setPending(boolean pending) {
        this.pending = pending;
        if (!pending) {
            // Switching pending off replays everything that was parked while it was on.
            flushPending();
        }
    }
}
