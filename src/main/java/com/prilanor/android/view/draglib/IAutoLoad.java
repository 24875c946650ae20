package com.prilanor.android.view.draglib;

/**
 * Loading the next page at a list's end (written from its callers, DragRefreshRecyclerView and
 * its tasks).
 */
public interface IAutoLoad {

    enum LoadState {
        /** Ready to load the next page. */
        Reset,
        /** A page is being loaded. */
        Loading,
        /** Every page is loaded. */
        Fully,
        /** The last load failed; a tap on the footer retries. */
        Failed
    }
}
