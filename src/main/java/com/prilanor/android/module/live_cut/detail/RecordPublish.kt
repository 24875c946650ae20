/*
 * Called as a function: checks the video id, records a publish action, then emits
 * PublishVideoAction; if either call throws, no event is emitted.
 */
package com.prilanor.android.module.live_cut.detail

internal class RecordPublish(
    val model: LiveCutDetailViewModel,
    val videoId: String,
    val fromType: VideoType
) {
    suspend operator fun invoke() {
        model.repository.checkVideoId(videoId)
        model.repository.api.recordVideoAction(videoId, "publish")
        model.events.emit(VideoActionEvent.PublishVideoAction(videoId, fromType))
    }
}
