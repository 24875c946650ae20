/*
 * Combines two callbacks into one action that always runs the record duration update before the
 * live duration update.
 */
package com.prilanor.android.module.live_cut.ui

internal class DurationUpdateAction(
    private val updateRecordDuration: () -> Unit,
    private val updateLiveDuration: () -> Unit,
) : Function0<Unit> {
    override fun invoke() {
        updateRecordDuration.invoke()
        updateLiveDuration.invoke()
    }
}
