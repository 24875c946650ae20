/*
 * Wraps a flow with a catch operator that uses the shared FlowErrorIgnorer handler.
 */
package com.prilanor.android.common.coroutine;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

import org.jetbrains.annotations.NotNull;

// 异常时跳过
public final class FlowUtilsKt {
    @NotNull
    public static final <T> Flow<T> catchFlow(@NotNull Flow<? extends T> flow) {
        return FlowKt.catch_(flow, FlowErrorIgnorer.INSTANCE);
    }
}
