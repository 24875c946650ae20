/*
 * Wraps a flow of PagingData: onValue stores each value it is given and replayValue returns the
 * last one stored, or null before any.
 */
package com.prilanor.android.view.recycler.paging;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.Flow;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class LatestPagingData<T> extends CancellableFlow {

    @Nullable
    public PagingData<? extends T> latest;

    public LatestPagingData(@NotNull CoroutineScope scope, @NotNull Flow<? extends PagingData<? extends T>> flow) {
        super(scope, flow, null, 4);
    }

    @Override
    public Object replayValue() {
        return latest;
    }

    @Override
    public void onValue(Object pagingData) {
        // Unchecked cast; a value that is not a PagingData throws ClassCastException.
        latest = (PagingData) pagingData;
    }
}
