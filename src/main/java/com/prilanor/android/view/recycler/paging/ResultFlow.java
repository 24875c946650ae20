/*
 * A PageEvent flow whose collect returns straight away without emitting; a collector sees an empty
 * stream and continues at once.
 */
package com.prilanor.android.view.recycler.paging;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ResultFlow implements Flow<PageEvent<Object>> {
    @Nullable
    @Override
    public Object collect(@NotNull FlowCollector<? super PageEvent<Object>> collector, @NotNull Continuation<? super Unit> continuation) {
        return Unit.INSTANCE;
    }
}
