/*
 * Replaces the detail state's source with each incoming entity and writes the result back through
 * the model's mutable state, restoring the earlier record duration when the new state reports
 * recording active.
 */
package com.prilanor.android.module.live_cut.detail

import com.prilanor.android.module.live_cut.http.entity.LiveDetailEntity

internal class LiveDetailEntityUpdater(
    private val model: LiveDetailViewModel
): suspend (LiveDetailEntity) -> Unit {
    override suspend fun invoke(entity: LiveDetailEntity) {
        val oldState = model.state.value
        // Read before the copy, so the duration restored below comes from the old state.
        val recordDuration = oldState.recordDuration
        var newState = oldState.copy(source = entity)
        // Carry the previous record duration over while recording is active
        if (newState.isRecordActive) {
            newState = newState.withRecordDuration(recordDuration)
        }
        model.mutableState.updateValue { newState }
    }
}
