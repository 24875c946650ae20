/*
 * Passes a tag entity on to the downstream collector only when its liveId equals the current state
 * id, and drops non-matching tags without notice.
 */
package com.prilanor.android.module.live_cut.detail

import com.prilanor.android.module.entity.LiveVideoTagEntity
import kotlinx.coroutines.flow.FlowCollector

@Suppress("unused")
internal class TagEventFilterCollector(
    private val collector: FlowCollector<LiveVideoTagEntity>,
    private val viewModel: LiveDetailViewModel
): FlowCollector<LiveVideoTagEntity> {

    override suspend fun emit(value: LiveVideoTagEntity) {
        // State is read for each value, so the filter follows whatever id is current when the tag
        // arrives.
        if (value.liveId == viewModel.state.value.id) {
            collector.emit(value)
        }
    }

}
