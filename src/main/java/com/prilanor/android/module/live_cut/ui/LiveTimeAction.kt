/*
 * Registers a listener on the time scale view; each time the listener fires, the player
 * controller's position is reset.
 */
package com.prilanor.android.module.live_cut.ui

internal class LiveTimeAction(private val fragment: LiveCutFragmentNew2): Function0<Unit> {
    override fun invoke() {
        fragment.binding.timeScaleView.setListener { resetLiveTime() }
    }

    private fun resetLiveTime() {
        fragment.playerController.resetPosition()
    }
}
