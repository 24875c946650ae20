/*
 * Runs the live-duration update and then the record-duration update, in that order, on each
 * invoke.
 */
package com.prilanor.android.module.live_cut.ui

internal class UpdateDurationAction(
    private val updateLiveDuration: () -> Unit,
    private val updateRecordDuration: () -> Unit
) : () -> Unit {
    override fun invoke() {
        updateLiveDuration.invoke()
        updateRecordDuration.invoke()
    }
}
