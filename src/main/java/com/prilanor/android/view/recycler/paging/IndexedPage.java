/*
 * Wraps a static page event, keeping its list update and load states, and adds the index given to
 * withPageIndex.
 */
package com.prilanor.android.view.recycler.paging;

import com.prilanor.android.view.recycler.list.ListUpdate;

import org.jetbrains.annotations.NotNull;

public final class IndexedPage<T> extends PageEvent.Static<T> {
    public final int index;

    public IndexedPage(@NotNull ListUpdate<T> pagingData, @NotNull LoadStates loadStates, int index) {
        super(pagingData, loadStates);
        this.index = index;
    }
}
