/*
 * Turns the state flow into a Boolean flow by collecting upstream through StateMapCollector, which
 * does the per-state mapping.
 */
package com.prilanor.android.module.live_cut.detail

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class StateMapFlow(private val flow: Flow<LiveDetailState>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        flow.collect(StateMapCollector(collector))
    }
}
