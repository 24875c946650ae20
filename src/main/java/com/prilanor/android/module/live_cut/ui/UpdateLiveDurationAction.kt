/*
 * Sets the time scale's pending scroll and scroll maximum to the same scaled live duration, and
 * stamps lastFrameTime with the current time.
 */
package com.prilanor.android.module.live_cut.ui

import com.prilanor.android.module.live_cut.http.entity.LiveDetailEntity

internal class UpdateLiveDurationAction(
    private val fragment: LiveCutEditFragment, private val entity: LiveDetailEntity
) : () -> Unit {
    override fun invoke() {
        fragment.binding.timeScaleView.apply {
            // The duration is multiplied by 1000, so 90 becomes 90000.
            val duration = (entity.duration * 1000)
            pendingScroll = duration
            scrollMax = duration
            this.lastFrameTime = System.currentTimeMillis()
        }
    }
}
