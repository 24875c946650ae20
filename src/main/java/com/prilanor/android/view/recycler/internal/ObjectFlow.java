/*
 * Provides a Flow of Object whose collection finishes at once without the collector ever being
 * called.
 */
package com.prilanor.android.view.recycler.internal;

/**
 * Flow of untyped objects; it emits no values.
 */
public final class ObjectFlow implements kotlinx.coroutines.flow.Flow<java.lang.Object> {
    @Override
    public java.lang.Object collect(kotlinx.coroutines.flow.FlowCollector<? super java.lang.Object> collector,
            kotlin.coroutines.Continuation<? super kotlin.Unit> continuation) {
        // Returns Unit directly instead of suspending, so a collect call completes immediately.
        return kotlin.Unit.INSTANCE;
    }
}
