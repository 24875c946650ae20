/*
 * Defines a cancel hook and Flow, which groups several cancelables under one cancel. Flow keeps
 * its list and flag under its own lock.
 */
package com.prilanor.android.data;

import java.util.ArrayList;
import java.util.List;

/**
 * 可取消的任务
 */
public interface Cancelable {

    void cancel();

    /**
     * Gathers cancelables so one cancel stops them all. A cancelable composed after the flow was
     * cancelled is cancelled at once.
     */
    class Flow implements Cancelable {
        private final List<Cancelable> cancelables = new ArrayList<>();
        private boolean cancelled;

        public synchronized Flow compose(Cancelable cancelable) {
            if (null == cancelable) return this;
            if (cancelled) {
                cancelable.cancel();
            } else {
                cancelables.add(cancelable);
            }
            return this;
        }

        public synchronized boolean isCancelled() {
            return cancelled;
        }

        @Override
        public void cancel() {
            // The list is copied and cleared under the lock, then each member is cancelled outside
            // it, so no member's cancel runs while the flow's lock is held; a second cancel
            // returns at once.
            List<Cancelable> list;
            synchronized (this) {
                if (cancelled) return;
                cancelled = true;
                list = new ArrayList<>(cancelables);
                cancelables.clear();
            }
            for (Cancelable cancelable : list) {
                cancelable.cancel();
            }
        }
    }
}
