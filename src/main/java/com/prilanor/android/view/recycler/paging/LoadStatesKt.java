package com.prilanor.android.view.recycler.paging;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class LoadStatesKt {
    /**
     * Retrieve any error from a LoadStates object. Prioritizes refresh as the highest priority error,
     * then append.
     */
    @Nullable
    public static final Throwable getError(@NotNull final LoadStates states) {
        // The refresh error takes priority; append is read only when refresh holds no error.
        Throwable refresh = null;
        {
            LoadState _refresh = states.refresh;
            LoadState.Error error = null;
            if (_refresh instanceof LoadState.Error)
                error = (LoadState.Error) _refresh;
            if (error != null) {
                refresh = error.exception;
            }
        }
        if (refresh == null) {
            Throwable append = null;
            LoadState _append = states.append;
            LoadState.Error error = null;
            if (_append instanceof LoadState.Error)
                error = (LoadState.Error) _append;
            if (error != null) {
                append = error.exception;
            }
            // Null when neither refresh nor append is an Error.
            return append;
        }
        return refresh;
    }

    /**
     * True when refresh is complete and has not reached the end, and append is neither
     * idle nor at the end.
     */
    public static final boolean isRetryable(@NotNull final LoadStates states) {
        // All four checks must hold; an Idle or end-reached append makes the states non-retryable.
        LoadState refresh = states.refresh;
        return (refresh instanceof LoadState.Complete) && !LoadStateKt.isEndReached(refresh) && !(states.append instanceof LoadState.Idle) && !LoadStateKt.isEndReached(states.append);
    }

    /**
     * True when either refresh or append has reached the end.
     */
    public static final boolean hasPendingLoad(@NotNull final LoadStates states) {
        // Despite the name, this is true only when either load type has reached the end.
        return LoadStateKt.isEndReached(states.refresh) || LoadStateKt.isEndReached(states.append);
    }
}
