/*
 * Maps a flow of clip rights to a flow of detail states by collecting the source through
 * LiveRightsMapCollector, which recomputes one state per rights value.
 */
package com.prilanor.android.module.live_cut.detail

import com.prilanor.android.module.entity.MLiveClipRights
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class LiveRightsMapFlow(
    private val flow: Flow<MLiveClipRights>,
    private val model: LiveDetailViewModel
): Flow<LiveDetailState> {
    override suspend fun collect(collector: FlowCollector<LiveDetailState>) {
        flow.collect(LiveRightsMapCollector(collector, model))
    }
}
