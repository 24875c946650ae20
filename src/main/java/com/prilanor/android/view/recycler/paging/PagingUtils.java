/*
 * Paging helpers: a downcast to PagingListMediator that returns null on a mismatch, and a mapper
 * that tags a page event with an index.
 */
package com.prilanor.android.view.recycler.paging;

import androidx.annotation.CheckResult;

import kotlin.NoWhenBranchMatchedException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PagingUtils {
    @Nullable
    public static final <T> PagingListMediator<T> asPagingListMediator(@NotNull PagingMediator mediator) {
        // Any other mediator gives null; checkFlowMapOrder treats null as not yet stored.
        return mediator instanceof PagingListMediator ? (PagingListMediator) mediator : null;
    }

    @CheckResult
    @NotNull
    public static final <T> PageEvent<T> withPageIndex(@NotNull PageEvent<? extends T> event, int index) {
        PageEvent result;
        if (event instanceof PageEvent.LoadStateUpdate) {
            result = new IndexedLoadingPage<>(((PageEvent.LoadStateUpdate) event).loadType, event.loadStates, index);
        } else if (event instanceof PageEvent.Insert) {
            PageEvent.Insert insert = (PageEvent.Insert) event;
            result = new IndexedListPage<>(insert.data, insert.loadType, event.loadStates, index);
        } else if (event instanceof PageEvent.Static) {
            result = new IndexedPage<>(((PageEvent.Static) event).pagingData, event.loadStates, index);
        } else {
            throw new NoWhenBranchMatchedException();
        }

        return result;
    }
}
