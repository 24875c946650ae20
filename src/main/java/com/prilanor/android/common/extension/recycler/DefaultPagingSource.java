/*
 * Implements PageLoader with a load that returns null straight away, without reading the load
 * parameters or touching the continuation.
 */
package com.prilanor.android.common.extension.recycler;

import com.prilanor.android.view.recycler.paging.PageLoader;
import com.prilanor.android.view.recycler.paging.LoadParams;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class DefaultPagingSource<K, T> implements PageLoader {
    @Override
    @Nullable
    public Object load(@NotNull LoadParams loadParams, @NotNull Continuation continuation) {
        return null;
    }
}
