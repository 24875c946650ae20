/*
 * Supplies paged video lists for one live session to the video stream pager by choosing one of
 * three repository queries from videoType and returning the next cursor with each page. computeSid
 * passes the already loaded models and the sid given at construction to VideoSidUtils to get the
 * cursor to continue from.
 */
package com.prilanor.android.module.live_cut.detail

import com.prilanor.android.module.live_cut.LiveCutRepository
import com.prilanor.android.module.api.videostream.VideoFetcher

class LiveCutVideoFetcher(
    val liveId: String,
    val sid: String,
    val videoType: VideoType,
    val repository: LiveCutRepository = LiveCutRepository
) : VideoFetcher {

    override fun isReverseOrder(): Boolean = false

    override suspend fun computeSid(incrementModels: List<Model>): String {
        return VideoSidUtils.findSid(incrementModels, sid)
    }

    override suspend fun fetchVideos(sid: String, forward: Int): Pair<String, List<Model>?> {
        val data = when (videoType) {
            VideoType.AI_CLIPS -> repository.getClipVideos(liveId, sid, forward)
            VideoType.AI_PUBLISH -> repository.getPublishVideos(liveId, sid, forward)
            VideoType.AI_DOWNLOAD -> repository.getDownloadVideos(liveId, sid, forward)
        }
        // The cursor comes first in the pair, and the list in second place may be null.
        return data.sid to data.data
    }
}
