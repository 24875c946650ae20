/*
 * Helper shared by the live-cut adapter's holders that lazily provides an image loader and a view
 * model, and maps video ids to adapter positions and item views. VideoStreamReceiver is the
 * callback through which the video stream reports back: a selection scrolls the list, while
 * removals and action records go to LiveCutVideosViewModel. Positions are clamped to the layout
 * manager's item count because the adapter may show fewer items than it holds.
 */
package com.prilanor.android.module.live_cut.adapter

import android.view.View
import androidx.lifecycle.ViewModelProvider
import app.image2.GlideRequestFactory
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.module.api.videostream.VideoAction
import com.prilanor.android.module.api.videostream.VideoStreamAPI
import com.prilanor.android.module.api.videostream.VideoStreamEntity
import com.prilanor.android.module.live_cut.model.LiveCutVideosViewModel
import com.prilanor.android.module.videostream.service.VideoStreamService
import kotlin.jvm.Transient
import kotlin.math.min

@Deprecated(message = "1.12.0废弃")
class LiveVideoManager(
    val adapter: LiveCutVideosAdapter
) {
    /**
     * Defaults to a new VideoStreamService instance.
     */
    @AutoWired @Transient
    var videoStreamApi : VideoStreamAPI = VideoStreamService()

    val glideLoader by lazy {
        GlideRequestFactory.fromOwner(adapter.viewComponent)
    }

    val viewModel by lazy {
        ViewModelProvider(adapter.viewComponent.theActivity).get(LiveCutVideosViewModel::class.java)
    }

    /**
     * Returns 0 when the adapter has no recycler view or the recycler view has no layout manager.
     */
    fun getRecyclerItemCount(): Int = adapter.recyclerView?.layoutManager?.itemCount ?: 0

    /**
     * Checks the given position first and falls back to a linear search by id, returning -1 when
     * no item matches.
     */
    fun indexOfVideo(position: Int, videoId: String?): Int {
        if (position >= 0 && position < adapter.dataSize) {
            val item = adapter.getItem(position)
            if (item.id == videoId) return position
        }
        return adapter.getItems(false).indexOfFirst { it.id == videoId }
    }

    inner class VideoStreamReceiver : VideoStreamAPI.LoadCallback  {
        /**
         * Supplies no further videos.
         */
        override suspend fun loadVideos(sid: String, pageSize: Int): Pair<String, Collection<VideoStreamEntity>> {
            return "" to emptyList()
        }

        override fun isReverseOrder(): Boolean {
            return false
        }

        override fun selectVideo(index: Int, videoEntity: VideoStreamEntity) {
            val position = indexOfVideo(index, videoEntity.id)
            if (position >= 0) {
                // Clamps to the last laid-out item, e.g. position 25 with 20 visible items scrolls
                // to 19.
                adapter.recyclerView?.scrollToPosition(min(position, getRecyclerItemCount() - 1))
            }
        }

        override fun removeVideo(videoId: String, handler: (Boolean) -> Unit) {
            viewModel.deleteDataById(videoId, handler)
        }

        override fun recordVideoAction(videoId: String, action: VideoAction, isDownloadRecord: Boolean) {
            // Any other action is ignored.
            when(action) {
                VideoAction.DOWNLOAD -> viewModel.recordDownloadVideo(videoId)
                VideoAction.PUBLISH -> viewModel.recordPublishVideo(videoId)
                VideoAction.EDIT -> viewModel.recordEditVideo(videoId, isDownloadRecord)
                else -> Unit
            }
        }
    }

    companion object {
        fun findItemView(videoManager: LiveVideoManager, index: Int, id: String): View? {
            val position = videoManager.indexOfVideo(index, id)
            return if (position >= 0) {
                // Uses the same clamp as selectVideo; the holder is null when that position is not
                // currently laid out.
                val targetPosition = min(position, videoManager.getRecyclerItemCount() - 1)
                val targetViewHolder = videoManager.adapter.recyclerView?.findViewHolderForAdapterPosition(targetPosition)
                targetViewHolder?.itemView
            } else null
        }
    }
}
