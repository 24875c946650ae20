/*
 * Reacts to a VideoActionEvent. LocateVideoAction removes the matching LiveVideoEntity from the
 * adapter, while publish and download actions call insertVideoIfNecessary only when the list shows
 * the matching videoType.
 */
package com.prilanor.android.module.live_cut.detail

import com.prilanor.android.module.live_cut.http.entity.LiveVideoEntity
import com.prilanor.android.view.recycler.list.removeAt

/**
 * 处理视频动作事件
 *
 * Logic目的：按动作类型分别处理视频相关的动作
 *
 * @param action 视频动作事件
 */
internal suspend fun LiveCutVideoListViewModel.handleVideoAction(action: VideoActionEvent) {
    when (action) {
        is VideoActionEvent.LocateVideoAction -> {
            // 查找视频项在列表中的位置，未找到时为-1
            val videoId = action.videoId
            // Only LiveVideoEntity items are compared, so header rows never match, and if an id
            // repeats, the first match is the one removed.
            val index = adapter.items.indexOfFirst { it is LiveVideoEntity && it.id == videoId }
            if (index != -1) adapter.removeAt(index)
        }
        is VideoActionEvent.PublishVideoAction -> {
            // AI视频发布
            if (videoType == VideoType.AI_PUBLISH) {
                insertVideoIfNecessary(action.videoId)
            }
        }
        is VideoActionEvent.DownloadVideoAction -> {
            // AI视频下载
            if (videoType == VideoType.AI_DOWNLOAD) {
                insertVideoIfNecessary(action.videoId)
            }
        }
    }
}
