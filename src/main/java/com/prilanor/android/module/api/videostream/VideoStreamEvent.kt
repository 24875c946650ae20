/*
 * Defines the closed set of video stream events, so a when over VideoStreamEvent can cover every
 * case without an else branch.
 */
package com.prilanor.android.module.api.videostream

sealed class VideoStreamEvent {
    data class SelectVideo(val videoId: String, val position: Int) : VideoStreamEvent()
    /**
     * The receiver calls report to pass back whether the deletion succeeded.
     */
    data class DeleteVideo(val videoId: String, val report: (result: Boolean) -> Unit) : VideoStreamEvent()
    data class PublishComplete(val videoId: String) : VideoStreamEvent()
    data class DownLoadComplete(val videoId: String) : VideoStreamEvent()
    data class EditComplete(val videoId: String) : VideoStreamEvent()
    data class AppendVideo(val sid: String, val data: List<Any>) : VideoStreamEvent()
}
