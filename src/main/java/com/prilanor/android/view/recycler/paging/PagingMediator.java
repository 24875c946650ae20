/*
 * Paging control: current load states, plus refresh, retry and load-more commands.
 */
package com.prilanor.android.view.recycler.paging;

import org.jetbrains.annotations.NotNull;

public interface PagingMediator {
    @NotNull
    LoadStates getLoadState();

    void refresh();

    void retry();

    void loadMore();
}
