/*
 * Maps a page event to its load type: updates and inserts carry one, while static events yield
 * null.
 */
package com.prilanor.android.view.recycler.paging;

import kotlin.NoWhenBranchMatchedException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PagingEventKt {
    @Nullable
    public static final LoadType getLoadType(@NotNull final PageEvent< ?> event) {
        LoadType loadType;
        if (event instanceof PageEvent.LoadStateUpdate) {
            loadType = ((PageEvent.LoadStateUpdate) event).loadType;
        } else if (event instanceof PageEvent.Insert) {
            loadType = ((PageEvent.Insert) event).loadType;
        } else {
            // Any other event type throws NoWhenBranchMatchedException, and so does a null event,
            // since no instanceof test matches it.
            if (!(event instanceof PageEvent.Static)) {
                throw new NoWhenBranchMatchedException();
            }
            loadType = null;
        }
        return loadType;
    }
}
