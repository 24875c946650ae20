/*
 * Turns a list of MVideo into stream entries and opens the video stream at the current clip, on
 * the main thread. openClip runs the list through toStreamEntities and looks up the current
 * video's id in that filtered list. It then passes the entries, that index, the GraphicClip source
 * type and a new GraphicClipVideoFetcher to open.
 */
package com.prilanor.android.module.graphic

import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import com.prilanor.android.app.core.ComponentFuture
import com.prilanor.android.module.api.videostream.FromType
import com.prilanor.android.module.api.videostream.VideoStreamCompat
import com.prilanor.android.module.api.videostream.VideoStreamEntity
import com.prilanor.android.module.graphic.model.MVideo

/**
 * 构造 [VideoStreamCompat.open] 入参组合并打开视频流。
 */
@MainThread
fun VideoStreamCompat.openClip(
    owner: LifecycleOwner,
    currentSid: String,
    currentVideo: MVideo,
    videoList: List<MVideo>,
): ComponentFuture<Pair<Int, VideoStreamEntity>> {
    // Index is taken from the filtered list and falls back to 0 when the current video is absent.
    val entities = toStreamEntities(videoList)
    // Example: if currentVideo is still pending, it is filtered out, indexOfFirst returns -1 and
    // playback starts at the first completed video.
    val initialIndex = entities.indexOfFirst { it.id == currentVideo.id }.coerceAtLeast(0)
    return open(
        owner = owner,
        currentSid = currentSid,
        fromType = FromType.GraphicClip,
        position = initialIndex,
        videoList = entities,
        fetcher = GraphicClipVideoFetcher(),
    )
}

/**
 * Keeps only videos with a non-empty id and a status of exactly "completed", in their original
 * order; null text fields become empty strings. Example: [A completed, B with null id, C pending]
 * yields only A.
 */
fun toStreamEntities(videos: List<MVideo>): List<VideoStreamEntity> {
    return videos
        .filter { !it.id.isNullOrEmpty() && it.status == "completed" }
        .map { video ->
            VideoStreamEntity(
                coverUrl = video.coverUrl.orEmpty(),
                previewCoverUrl = video.previewCoverUrl.orEmpty(),
                videoUrl = video.videoUrl.orEmpty(),
                width = video.width,
                height = video.height,
                title = video.videoName.orEmpty(),
                id = video.id.orEmpty(),
            )
        }
}
