/*
 * Forwards an event downstream only when its name equals the view model's current state id, and
 * drops every other event.
 */
package com.prilanor.android.module.live_cut.detail

import com.prilanor.android.module.live_cut.NamedBase
import kotlinx.coroutines.flow.FlowCollector

internal class NamedEventFilterCollector(
    private val collector: FlowCollector<NamedBase>,
    private val viewModel: LiveDetailViewModel
): FlowCollector<NamedBase> {

    override suspend fun emit(value: NamedBase) {
        // The id is read again on every emit, so a state change applies to all later events.
        if (value.name == viewModel.state.value.id) {
            collector.emit(value)
        }
    }

}
