/*
 * Pushes the live detail entity's duration to the fragment's time scale view.
 */
package com.prilanor.android.module.live_cut.ui

import com.prilanor.android.module.live_cut.http.entity.LiveDetailEntity

internal class LiveDurationUpdateAction(
    private val fragment: LiveCutFragmentNew2,
    private val entity: LiveDetailEntity,
) : Function0<Unit> {
    override fun invoke() {
        // The duration is multiplied by 1000, so a duration of 90 reaches the view as 90000.
        fragment.binding.timeScaleView.setLiveDuration(entity.duration * 1000)
    }
}
