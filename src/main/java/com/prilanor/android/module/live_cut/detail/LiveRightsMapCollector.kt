/*
 * Turns each incoming rights value into a new detail state by running the model's checkLiveRights
 * on the current state and emitting the result.
 */
package com.prilanor.android.module.live_cut.detail

import com.prilanor.android.module.entity.MLiveClipRights
import kotlinx.coroutines.flow.FlowCollector

internal class LiveRightsMapCollector(
    private val collector: FlowCollector<LiveDetailState>,
    private val model: LiveDetailViewModel
): FlowCollector<MLiveClipRights> {
    override suspend fun emit(value: MLiveClipRights) {
        // The state is read at emit time, so the check runs on the latest value.
        val state = model.state.value
        val newState = model.checkLiveRights(state)
        collector.emit(newState)
    }
}
