/*
 * If the state is active, counts from its duration, with negatives clamped to 0, and stores one
 * more second each second until cancelled. For example, 10 becomes 11.
 */
package com.prilanor.android.module.live_cut.detail

import kotlinx.coroutines.delay

class RecordDurationTicker(val model: LiveDetailViewModel) {
    suspend operator fun invoke(state: LiveDetailState) {
        if (!state.isRecordActive) return
        var duration = state.recordDuration.coerceAtLeast(0)
        delay(1_000L)
        while (true) {
            duration += 1
            // Reading the current value each time keeps other fields that changed in the meantime.
            model.mutableState.value = model.mutableState.value.withRecordDuration(duration)
            delay(1_000L)
        }
    }
}
