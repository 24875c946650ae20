package com.prilanor.android.module.api.videostream;

import java.util.List;

import kotlin.Pair;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface VideoStreamRepository<T> {
    /**
     * Converts the given items into {@link VideoStreamEntity} objects.
     */
    @Nullable
    Object toEntities(@NotNull List<? extends T> entities, @NotNull Continuation<? super List<VideoStreamEntity>> continuation);

    /**
     * Loads the page for the given key; the result pairs the next key with the loaded items.
     */
    @Nullable
    Object loadPage(@NotNull String key, int pageSize, @NotNull Continuation<? super Pair<String, ? extends List<? extends T>>> continuation);

    /**
     * Picks the key for the next load from the proposed key and the items loaded so far.
     */
    @Nullable
    Object resolveKey(@NotNull String nextKey, @NotNull List<? extends T> sourceList, @NotNull Continuation<? super String> continuation);

    /**
     * Reports whether items come in reverse order.
     */
    boolean isReverseOrder();
}
