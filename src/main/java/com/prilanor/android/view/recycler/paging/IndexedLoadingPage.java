/*
 * Wraps a load-state update event with the page index given to withPageIndex; its type and states
 * pass through unchanged.
 */
package com.prilanor.android.view.recycler.paging;

import org.jetbrains.annotations.NotNull;

public final class IndexedLoadingPage<T> extends PageEvent.LoadStateUpdate<T> {
    public final int index;

    public IndexedLoadingPage(@NotNull LoadType loadType, @NotNull LoadStates loadStates, int index) {
        super(loadType, loadStates);
        this.index = index;
    }
}
