/*
 * Opens the video stream screen on the main thread, starting at the theme the user picked.
 * openVideoStream turns the whole list into stream entities and finds the picked theme's index by
 * id. It then passes both, along with the repository and the enter and exit views, to
 * openWithShared, always with FromType.LiveCut.
 */
package com.prilanor.android.module.create

import android.view.View
import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import com.prilanor.android.module.api.videostream.FromType
import com.prilanor.android.module.api.videostream.VideoStreamCompat
import com.prilanor.android.module.api.videostream.VideoStreamEntity
import com.prilanor.android.module.api.videostream.VideoStreamRepository
import com.prilanor.android.module.entity.MThemeInfo

/**
 * VideoStream 开屏入口
 *
 * 以当前模板在列表中的位置作为起始位置打开 VideoStream。
 */
@MainThread
fun openVideoStream(
    compat: VideoStreamCompat,
    lifecycleOwner: LifecycleOwner,
    channelId: String,
    current: MThemeInfo,
    data: List<MThemeInfo>,
    repository: VideoStreamRepository<MThemeInfo>,
    sharedView: View,
    itemViewProvider: (Int, VideoStreamEntity) -> View?,
) {
    val entities = toVideoStreamEntities(data)
    // If no theme has current's id, indexOfFirst gives -1, and that value is passed on unchanged.
    // If ids repeat, the first match is used.
    val initPosition = data.indexOfFirst { it.id == current.id }
    compat.openWithShared(
        owner = lifecycleOwner,
        currentSid = channelId,
        fromType = FromType.LiveCut,
        position = initPosition,
        videoList = entities,
        fetcher = repository,
        enterSharedElement = sharedView,
        exitSharedElement = itemViewProvider,
    )
}

/**
 * Makes one entity per theme, in the same order, so entity indices match the source list. Missing
 * text fields become empty strings. Each entity is marked not editable and keeps its source theme
 * in templateInfo.
 */
fun toVideoStreamEntities(items: List<MThemeInfo>): ArrayList<VideoStreamEntity> {
    val result = ArrayList<VideoStreamEntity>(items.size)
    items.forEach { theme ->
        val id = theme.id ?: ""
        val name = theme.name ?: ""
        val coverUrl = theme.coverUrl ?: ""
        val sample = theme.previewCoverUrl ?: ""
        val videoUrl = theme.preVideoUrl ?: ""
        // Width and height fall back to 720 and 1080 separately when not positive; for example,
        // width 0 with height 1920 gives 720x1920.
        val w = if (theme.width > 0) theme.width else 720
        val h = if (theme.height > 0) theme.height else 1080
        result.add(
            VideoStreamEntity(
                coverUrl = coverUrl,
                previewCoverUrl = sample,
                videoUrl = videoUrl,
                width = w,
                height = h,
                title = name,
                id = id,
                templateInfo = theme,
                editable = false,
            )
        )
    }
    return result
}
