/*
 * Wraps a flow of named events so that a collector only receives events whose name equals the
 * current id in the view model's state.
 */
package com.prilanor.android.module.live_cut.detail

import com.prilanor.android.module.live_cut.NamedBase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class NamedEventFilter(
    private val flow: Flow<NamedBase>,
    private val viewModel: LiveDetailViewModel
) : Flow<NamedBase> {

    override suspend fun collect(collector: FlowCollector<NamedBase>) {
        flow.collect(NamedEventFilterCollector(collector, viewModel))
    }

}
