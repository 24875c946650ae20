/*
 * Scrolls the fragment's list to position 0, then passes the RecyclerView to
 * optimizeNextFrameScroll for the following frame.
 */
package com.prilanor.android.module.live_cut.detail.video

import androidx.recyclerview.widget.optimizeNextFrameScroll
import com.prilanor.android.module.live_cut.detail.LiveDetailState

private class ScrollWhileAppBarExpandedAction(
    private val fragment: AbsLiveVideoListFragment
) {
    suspend operator fun invoke(state: LiveDetailState) {
        fragment.recyclerView.scrollToPosition(0)
        optimizeNextFrameScroll(fragment.recyclerView)
    }
}
