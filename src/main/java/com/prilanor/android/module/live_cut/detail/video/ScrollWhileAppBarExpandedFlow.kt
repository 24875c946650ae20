/*
 * Flow of detail states that, when collected, collects the upstream through a
 * ScrollWhileAppBarExpandedCollector, which wraps the downstream collector together with the
 * fragment.
 */
package com.prilanor.android.module.live_cut.detail.video

import com.prilanor.android.module.live_cut.detail.LiveDetailState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ScrollWhileAppBarExpandedFlow(
    private val upstream: Flow<LiveDetailState>,
    private val fragment: AbsLiveVideoListFragment
) : Flow<LiveDetailState> by upstream {
    override suspend fun collect(collector: FlowCollector<LiveDetailState>) {
        upstream.collect(ScrollWhileAppBarExpandedCollector(collector, fragment))
    }
}
