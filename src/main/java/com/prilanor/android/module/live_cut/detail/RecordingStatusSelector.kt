/*
 * Maps a state to its status, which is "init" when the source is null.
 */
package com.prilanor.android.module.live_cut.detail

object RecordingStatusSelector : (LiveDetailState) -> String {
    override fun invoke(state: LiveDetailState): String {
        return state.status
    }
}
