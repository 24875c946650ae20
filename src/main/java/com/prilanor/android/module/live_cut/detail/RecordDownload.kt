/*
 * Called as a function: checks the video id, records a download action through the API, then emits
 * DownloadVideoAction on the model's events.
 */
package com.prilanor.android.module.live_cut.detail

internal class RecordDownload(
    val model: LiveCutDetailViewModel, val videoId: String,
    val fromType: VideoType
) {
    suspend operator fun invoke() {
        model.repository.checkVideoId(videoId)
        model.repository.api.recordVideoAction(videoId, "download")
        model.events.emit(VideoActionEvent.DownloadVideoAction(videoId, fromType))
    }
}
