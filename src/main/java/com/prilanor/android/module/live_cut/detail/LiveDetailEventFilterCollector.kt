/*
 * Passes an entity on to the wrapped collector only when its id equals the model's current state
 * id.
 */
package com.prilanor.android.module.live_cut.detail

import com.prilanor.android.module.live_cut.http.entity.LiveDetailEntity
import kotlinx.coroutines.flow.FlowCollector

internal class LiveDetailEventFilterCollector(
    private val collector: FlowCollector<LiveDetailEntity>,
    private val model: LiveDetailViewModel
): FlowCollector<LiveDetailEntity> {
    override suspend fun emit(value: LiveDetailEntity) {
        // The id is read on every emit, so a later id change applies to the entities that follow.
        if (value.id == model.state.value.id) {
            collector.emit(value)
        }
    }
}
