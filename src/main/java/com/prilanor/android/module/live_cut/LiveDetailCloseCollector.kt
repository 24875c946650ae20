/*
 * Unwraps close events into their live IDs, dropping any event whose liveId is null, and forwards
 * each ID downstream.
 */
package com.prilanor.android.module.live_cut

import com.prilanor.android.module.entity.LCWCloseEntity
import kotlinx.coroutines.flow.FlowCollector

class LiveDetailCloseCollector(
    private val collector: FlowCollector<String>
) : FlowCollector<LCWCloseEntity> {

    override suspend fun emit(value: LCWCloseEntity) {
        value.liveId?.let {
            collector.emit(it)
        }
    }
}
