/*
 * Prepares live videos for the shared video stream previewer. isReadyToPreview selects entities by
 * status, and filterRenderable applies that test to a list. toVideoStreamEntities converts the
 * entities in order, and openPreview combines these steps to open the player at the tapped entity.
 */
package com.prilanor.android.module.live_cut.detail.video

import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.annotation.MainThread
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.module.api.videostream.FromType
import com.prilanor.android.module.api.videostream.VideoStreamCompat
import com.prilanor.android.module.api.videostream.VideoStreamEntity
import com.prilanor.android.module.api.videostream.VideoStreamRepository
import com.prilanor.android.module.live_cut.http.entity.LiveVideoEntity

/**
 * 过滤可播放的列表
 */
fun filterRenderable(list: List<LiveVideoEntity>): List<LiveVideoEntity> =
    list.filter(::isReadyToPreview)

/**
 * Must run on the main thread. context must also be a LifecycleOwner, or the cast throws.
 */
@MainThread
fun VideoStreamCompat.openPreview(
    context: ViewComponent,
    domain: String,
    entity: LiveVideoEntity,
    groupId: String,
    list: List<LiveVideoEntity>,
    repository: VideoStreamRepository<LiveVideoEntity>,
    previewTrigger: View,
    cacheView: Function2<Int, VideoStreamEntity, View?>
) {
    // The position is looked up in the filtered list. Example: in [x, y, z] where only x and z are
    // playable, tapping z opens at 1, and tapping y gives -1.
    val playableList = filterRenderable(list)
    openWithShared(
        owner = context as LifecycleOwner,
        currentSid = domain,
        fromType = FromType.LiveCut,
        position = playableList.indexOfFirst { it.id == entity.id },
        videoList = playableList.toVideoStreamEntities(groupId),
        fetcher = repository,
        enterSharedElement = previewTrigger,
        exitSharedElement = cacheView
    )
}

/**
 * Keeps the list order so positions still match. Null URLs become empty strings, and every entry
 * gets groupId as its title.
 */
fun List<LiveVideoEntity>.toVideoStreamEntities(groupId: String): ArrayList<VideoStreamEntity> {
    val result = ArrayList<VideoStreamEntity>(this.size)
    for (i in 0 until this.size) {
        val video: LiveVideoEntity = this[i]
        result.add(
            VideoStreamEntity(
                coverUrl = video.renderCoverUrl.orEmpty(),
                previewCoverUrl = video.previewCoverUrl.orEmpty(),
                videoUrl = video.renderVideoUrl.orEmpty(),
                width = video.width,
                height = video.height,
                title = groupId,
                id = video.id,
            )
        )
    }
    return result
}

/**
 * 判断是否可播放
 */
fun isReadyToPreview(entity: LiveVideoEntity): Boolean {
    // Of the statuses that LiveVideoListController.acceptsEntity lets into its list, only
    // renderSucceed is in this set.
    return when (entity.status) {
        "renderSucceed",
        "publishing",
        "publishSucceed",
        "publishFailed" -> true
        else -> false
    }
}
