/*
 * A Flow that collects its source through AppBarExpandedCollector, so collectors see only
 * expanded-app-bar states, with no buffering added.
 */
package com.prilanor.android.module.live_cut.detail.video

import com.prilanor.android.module.live_cut.detail.LiveDetailState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AppBarExpandedFlow(
    private val source: Flow<LiveDetailState>
) : Flow<LiveDetailState> {
    override suspend fun collect(collector: FlowCollector<LiveDetailState>) {
        source.collect(AppBarExpandedCollector(collector))
    }
}
