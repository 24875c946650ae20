package com.prilanor.android.view.recycler.paging;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Delivers a page event to the RecyclerView. It may suspend through the continuation.
 */
public interface PageSubmitter<T> {
    @Nullable
    Object submit(@NotNull RecyclerView viewer, @NotNull PageEvent<? extends T> event, @NotNull Continuation<? super Unit> continuation);
}
