/*
 * Writes each given detail state into the model's mutable state, replacing the previous value
 * outright.
 */
package com.prilanor.android.module.live_cut.detail

internal class LiveRightsStateSetter(
    private val model: LiveDetailViewModel
): suspend (LiveDetailState) -> Unit {
    override suspend fun invoke(value: LiveDetailState) = model.mutableState.updateValue { value }
}
