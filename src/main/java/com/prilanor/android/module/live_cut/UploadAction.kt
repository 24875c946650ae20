/*
 * Refreshes tlVideo, resets tabs, pauses playback, then uploads.
 */
package com.prilanor.android.module.live_cut

internal class UploadAction(private val activity: LiveCutVideoEditActivity) : () -> Unit {
    override fun invoke() {
        activity.binding.tlVideo.refresh()
        activity.delegate.tabDelegate.reset()
        activity.delegate.pausePlayer()
        activity.delegate.upload()
        // Set last, so that ExportCallback finishes with COMPLETE_EDIT(true) rather than COMPLETE.
        activity.hasEdited = true
    }
}
