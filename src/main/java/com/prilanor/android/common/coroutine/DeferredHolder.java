/*
 * Holds a Deferred in a volatile field that a shared field updater can replace atomically. The
 * updater finds the field by name.
 */
package com.prilanor.android.common.coroutine;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import kotlinx.coroutines.Deferred;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@SuppressWarnings("AtomicFieldUpdaterIssues")
public final class DeferredHolder<T> {
    @NotNull
    public static final AtomicReferenceFieldUpdater<DeferredHolder, Deferred> DEFERRED_UPDATER = AtomicReferenceFieldUpdater.newUpdater(
            DeferredHolder.class, Deferred.class, "a"
    );

    // Name must match the field name string given to DEFERRED_UPDATER
    @Nullable
    public volatile Deferred<? extends T> a;

    /**
     * This succeeds only if the field still holds the same reference as expect. It then sets
     * update and returns true. Otherwise the field is left unchanged and it returns false.
     */
    public static final boolean compareAndSetDeferred(DeferredHolder holder, Deferred expect, Deferred update) {
        return DEFERRED_UPDATER.compareAndSet(holder, expect, update);
    }
}
