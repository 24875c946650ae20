/*
 * Animates the time scale to live time and passes that animation a Runnable, which resets the
 * player position.
 */
package com.prilanor.android.module.live_cut.ui

internal class ToLiveTimeAction(private val fragment: LiveCutEditFragment) : () -> Unit {
    override fun invoke() {
        fragment.binding.timeScaleView.animateToLiveTime(object : Runnable {
            override fun run() {
                resetPlayerPosition(fragment)
            }
        })
    }

    companion object {
        private fun seekToStart(fragment: LiveCutEditFragment) {
            fragment.playerMediator.resetPosition()
        }

        /**
         * resetPlayerPosition only delegates to seekToStart, which calls the mediator's
         * resetPosition.
         */
        private fun resetPlayerPosition(fragment: LiveCutEditFragment) {
            seekToStart(fragment)
        }
    }
}
