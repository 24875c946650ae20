/*
 * Converts history sections into video stream entities and opens the shared stream player at one
 * of them. openVideoStream maps the whole list, finds the start index by matching ids, and passes
 * both to VideoStreamCompat as a subscriber, together with the repository, the host view and the
 * view factory.
 */
package com.prilanor.android.module.message.section

import android.view.View
import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import com.prilanor.android.module.api.videostream.FromType
import com.prilanor.android.module.api.videostream.LiveSubscribeMessage
import com.prilanor.android.module.api.videostream.VideoStreamCompat
import com.prilanor.android.module.api.videostream.VideoStreamEntity
import com.prilanor.android.module.api.videostream.VideoStreamRepository
import com.prilanor.android.module.message.model.HistorySection

@MainThread
fun openVideoStream(
    compat: VideoStreamCompat,
    owner: LifecycleOwner,
    sid: String,
    section: HistorySection,
    sections: List<HistorySection>,
    repository: VideoStreamRepository<HistorySection>,
    view: View,
    viewFactory: (Int, VideoStreamEntity) -> View?
) {
    // indexOfFirst gives -1 when no section in the list has the same id as section; sections with
    // null ids match each other.
    compat.openWithShared(
        owner, sid,
        FromType.Subscriber, sections.indexOfFirst { it.id == section.id },
        sections.toVideoStreamEntities(), repository,
        view, viewFactory
    )
}

fun List<HistorySection>.toVideoStreamEntities(): List<VideoStreamEntity> {
    return map { item -> item.toVideoStreamEntity() }
}

fun HistorySection.toVideoStreamEntity(): VideoStreamEntity {
    // Null text fields become empty strings, so the entity id is never null. The raw id is also
    // passed as videoSliceId without orEmpty.
    return VideoStreamEntity(
        coverUrl = videoCoverUrl.orEmpty(),
        videoUrl = videoUrl.orEmpty(),
        width = width, height = height,
        title = title.orEmpty(), id = id.orEmpty()
    ).apply {
        messageInfo = LiveSubscribeMessage(
            subscribeId = subscribeId.orEmpty(), isMixCutVideo = false,
            goodsInfo = goodsInfo, videoSliceId = id,
            mixCutId = mixCutId
        )
    }
}
