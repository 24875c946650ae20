/*
 * Adapts LiveVideoManager.findItemView to a function type, so a caller can get the on-screen view
 * of a video from its index and entity.
 */
package com.prilanor.android.module.live_cut.adapter

import android.view.View
import com.prilanor.android.module.api.videostream.VideoStreamEntity

internal class ItemViewFinder(
    private val videoManager: LiveVideoManager
) : (Int, VideoStreamEntity) -> View? {
    override operator fun invoke(index: Int, videoEntity: VideoStreamEntity): View? =
        LiveVideoManager.findItemView(videoManager, index, videoEntity.id)
}
