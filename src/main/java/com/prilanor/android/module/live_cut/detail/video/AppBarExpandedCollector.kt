/*
 * Wraps a collector and passes on only LiveDetailState values whose isAppBarExpanded is true.
 * Other values are dropped, not queued.
 */
package com.prilanor.android.module.live_cut.detail.video

import com.prilanor.android.module.live_cut.detail.LiveDetailState
import kotlinx.coroutines.flow.FlowCollector

class AppBarExpandedCollector(
    private val collector: FlowCollector<LiveDetailState>
) : FlowCollector<LiveDetailState> {
    override suspend fun emit(value: LiveDetailState) {
        if (value.isAppBarExpanded) {
            collector.emit(value)
        }
    }
}
