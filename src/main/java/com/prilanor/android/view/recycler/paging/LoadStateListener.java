package com.prilanor.android.view.recycler.paging;

import org.jetbrains.annotations.NotNull;

/**
 * Notified when the load states change.
 */
public interface LoadStateListener {
    /**
     * Receives two LoadStates snapshots; which one is the prior state is not fixed by this
     * signature.
     */
    void onStateChanged(@NotNull LoadStates states, @NotNull LoadStates newState);
}
