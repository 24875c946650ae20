/*
 * A flow of PagingData whose collect returns at once without emitting, so a collector gets no
 * values and resumes immediately.
 */
package com.prilanor.android.view.recycler.paging;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PageStateFlow implements Flow<PagingData<Object>> {
    @Nullable
    @Override
    public Object collect(@NotNull FlowCollector<? super PagingData<Object>> collector, @NotNull Continuation<? super Unit> continuation) {
        return Unit.INSTANCE;
    }
}
