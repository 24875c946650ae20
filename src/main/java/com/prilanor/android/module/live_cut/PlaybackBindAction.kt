/*
 * When invoked, binds the activity's playback delegate to its editing delegate.
 */
package com.prilanor.android.module.live_cut

internal class PlaybackBindAction(private val activity: LiveCutVideoEditActivity) : () -> Unit {
    override fun invoke() {
        activity.playbackDelegate.bind(activity.delegate)
    }
}
