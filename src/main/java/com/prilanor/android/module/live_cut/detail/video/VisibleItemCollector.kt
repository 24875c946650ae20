/*
 * Forwards a LiveDetailState to the wrapped collector only while the fragment's recyclerView is
 * not visible on screen, otherwise dropping it. It reads the lateinit recyclerView, so bindView
 * must have run.
 */
package com.prilanor.android.module.live_cut.detail.video

import com.prilanor.android.module.live_cut.detail.LiveDetailState
import com.prilanor.android.view.recycler.itemvisible.ItemVisibilityUtils
import kotlinx.coroutines.flow.FlowCollector

class VisibleItemCollector(
    private val collector: FlowCollector<LiveDetailState>,
    private val fragment: AbsLiveVideoListFragment
) : FlowCollector<LiveDetailState> {
    override suspend fun emit(value: LiveDetailState) {
        if (!ItemVisibilityUtils.isVisibleOnScreen(fragment.recyclerView)) {
            collector.emit(value)
        }
    }
}
