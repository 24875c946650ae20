package com.prilanor.android.data;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Runs the registered task once every condition it was built with has been triggered.
 */
public class ConditionTrigger<T> {

    private final Set<T> conditions;
    private final Set<T> pending;
    private Runnable task;

    @SafeVarargs
    public ConditionTrigger(T... conditions) {
        this.conditions = new HashSet<>(Arrays.asList(conditions));
        this.pending = new HashSet<>(this.conditions);
    }

    public synchronized void register(Runnable task) {
        this.task = task;
    }

    public synchronized void unRegister() {
        this.task = null;
    }

    public synchronized boolean isPrepared(T condition) {
        return conditions.contains(condition) && !pending.contains(condition);
    }

    /**
     * Marks the condition as met; the one that completes the set runs the task.
     */
    public void trigger(T condition) {
        Runnable ready;
        synchronized (this) {
            if (!pending.remove(condition) || !pending.isEmpty()) {
                return;
            }
            ready = task;
        }
        if (null != ready) {
            ready.run();
        }
    }
}
