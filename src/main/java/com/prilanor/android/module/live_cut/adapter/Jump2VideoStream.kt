/*
 * Callback that receives a list of stream entities and opens the video stream API at the tapped
 * video. It hands over the tapped item's current view, an ItemViewFinder to locate the views of
 * other items, and a VideoStreamReceiver that reports selection, removal and actions back to the
 * manager.
 */
package com.prilanor.android.module.live_cut.adapter

import com.prilanor.android.module.api.videostream.FromType
import com.prilanor.android.module.api.videostream.VideoStreamEntity
import com.prilanor.android.module.live_cut.http.entity.LiveVideoEntity

internal class Jump2VideoStream(
    private val videoManager: LiveVideoManager,
    private val position: Int,
    private val entity: LiveVideoEntity
) : (ArrayList<VideoStreamEntity>) -> Unit {
    override operator fun invoke(videos: ArrayList<VideoStreamEntity>) {
        // Index of the tapped entity within the received list, matched by id, or -1 when it is
        // absent.
        val index = videos.indexOfFirst { it.id == entity.id }
        with(videoManager.videoStreamApi) {
            openWithShared(
                videoManager.adapter.viewComponent,
                FromType.LiveCut,
                index,
                videos,
                "",
                LiveVideoManager.findItemView(videoManager, position, entity.id),
                ItemViewFinder(videoManager),
                videoManager.VideoStreamReceiver()
            )
        }
    }
}
