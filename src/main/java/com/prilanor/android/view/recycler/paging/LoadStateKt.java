/*
 * Load-state predicates. A Complete or Error state counts as terminal; only a Complete state with
 * isFully set counts as end reached.
 */
package com.prilanor.android.view.recycler.paging;

import org.jetbrains.annotations.NotNull;

public final class LoadStateKt {
    public static final boolean isTerminal(@NotNull LoadState state) {
        return state instanceof LoadState.Complete || state instanceof LoadState.Error;
    }

    public static final boolean isEndReached(@NotNull LoadState state) {
        if (state instanceof LoadState.Complete) {
            return ((LoadState.Complete) state).isFully;
        }
        return false;
    }
}
