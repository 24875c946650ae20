/*
 * Moves the time scale's selection end to the entity's recordDuration multiplied by 1000, so 45
 * becomes 45000.
 */
package com.prilanor.android.module.live_cut.ui

import com.prilanor.android.module.live_cut.http.entity.LiveDetailEntity

internal class UpdateRecordDurationAction(
    private val fragment: LiveCutEditFragment, private val entity: LiveDetailEntity
) : () -> Unit {
    override fun invoke() {
        fragment.binding.timeScaleView.apply {
            setSelectionEnd(entity.recordDuration * 1000)
        }
    }
}
