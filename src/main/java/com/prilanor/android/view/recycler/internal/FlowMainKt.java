/*
 * Moves a flow's upstream work onto Dispatchers.Main.immediate, which skips redispatching when the
 * collector is already on the main thread.
 */
package com.prilanor.android.view.recycler.internal;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.flow.FlowKt;

public final class FlowMainKt {

    @org.jetbrains.annotations.NotNull()
    public static final <T extends java.lang.Object>kotlinx.coroutines.flow.Flow<T> flowOnMain(@org.jetbrains.annotations.NotNull()
    kotlinx.coroutines.flow.Flow<? extends T> flow) {
        return FlowKt.flowOn(flow, Dispatchers.getMain().getImmediate());
    }
}
