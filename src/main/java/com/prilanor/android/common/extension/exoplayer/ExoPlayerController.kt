package com.prilanor.android.common.extension.exoplayer

import com.prilanor.android.app.core.AppNavigator
import com.prilanor.android.app.core.ComponentLifecycle
import com.prilanor.android.common.extension.component.postWhenMainIdle

/**
 * Owns the player for a component: pauses it when hidden, starts it when shown according to the
 * state, and releases it when the component is destroyed other than by a configuration change.
 */
class ExoPlayerController(
    val state: PlayerState,
    val player: PlayerControl
) : ComponentLifecycle() {

    override fun onDestroy() {
        // Skipped on a destroy caused by a configuration change, so the player survives.
        if (!component.theActivity.isChangingConfigurations) {
            player.release()
        }
    }

    // The component reports being shown and hidden (activity resume/pause, fragment visibility) through
    // onFocusChanged; its onShow/onHide are a destroy and a view destroy.
    override fun onFocusChanged(isGainedFocus: Boolean) = onVisibleChanged(isGainedFocus)

    fun onVisibleChanged(visible: Boolean) {
        if (!visible) {
            if (player.isPlaying) player.pause()
        } else {
            when (state) {
                PlayerState.Ready -> startIfVisible()
                is PlayerState.Delayed -> {
                    // The delayed start checks visibility again when it runs, since the component
                    // may have been hidden during the wait.
                    component.postWhenMainIdle(state.delayMillis) {
                        startIfVisible()
                    }
                }
                else -> {}
            }
        }
    }

    fun startIfVisible() {
        // Starts only when this component's activity is the visible one, so a player behind
        // another activity stays silent.
        if (component.theActivity != AppNavigator.getVisibleActivity()) return
        if (!player.isPlaying && component.isVisibleToUser) {
            player.start()
        }
    }
}
