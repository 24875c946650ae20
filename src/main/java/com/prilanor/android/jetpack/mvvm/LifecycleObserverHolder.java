/*
 * Pairs a LifecycleObserver with a forever flag; both fields are final, set once by the
 * constructor and not checked for null.
 */
package com.prilanor.android.jetpack.mvvm;

import androidx.lifecycle.LifecycleObserver;

import org.jetbrains.annotations.NotNull;

public final class LifecycleObserverHolder {
    public final boolean forever;
    public final @NotNull LifecycleObserver observer;

    public LifecycleObserverHolder(@NotNull LifecycleObserver observer, boolean forever) {
        this.observer = observer;
        this.forever = forever;
    }
}
