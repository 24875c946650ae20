/*
 * Turns each detail state into its record-active flag and emits only that Boolean to the wrapped
 * collector.
 */
package com.prilanor.android.module.live_cut.detail

import kotlinx.coroutines.flow.FlowCollector

@Suppress("unused")
internal class RecordActiveCollector(
    private val collector: FlowCollector<Boolean>
): FlowCollector<LiveDetailState> {

    override suspend fun emit(value: LiveDetailState) {
        collector.emit(value.isRecordActive)
    }

}
