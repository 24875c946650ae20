/*
 * Pushes the live detail entity's record duration to the fragment's time scale view.
 */
package com.prilanor.android.module.live_cut.ui

import com.prilanor.android.module.live_cut.http.entity.LiveDetailEntity

internal class RecordDurationUpdateAction(
    private val fragment: LiveCutFragmentNew2,
    private val entity: LiveDetailEntity,
) : Function0<Unit> {
    override fun invoke() {
        // The record duration is multiplied by 1000, so a value of 45 reaches the view as 45000.
        fragment.binding.timeScaleView.setRecordDuration(entity.recordDuration * 1000)
    }
}
