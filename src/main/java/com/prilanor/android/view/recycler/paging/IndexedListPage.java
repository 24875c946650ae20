package com.prilanor.android.view.recycler.paging;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * An Insert event that also carries the index passed to withPageIndex, with data and load states
 * unchanged.
 */
public final class IndexedListPage<T> extends PageEvent.Insert<T> {
        public final int index;

        public IndexedListPage(@NotNull List<? extends T> data, @NotNull LoadType loadType, @NotNull LoadStates loadStates, int index) {
            super(data, loadType, loadStates);
            this.index = index;
        }
}
