/*
 * Recycler adapter for live-cut videos that keeps its list in step with updates to single entities
 * and picks a holder and a layout for each item. updateVideo inserts, removes, moves to the top or
 * replaces an entity by id, honouring itemLimit and the adapter's FilterLabel. Every holder shares
 * one lazily created LiveVideoManager, which supplies the view model, the image loader and the
 * video stream API.
 */
package com.prilanor.android.module.live_cut.adapter

import holder.FailedHolder
import holder.LiveVideoPresenter
import holder.LoadingHolder
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import app.base2.ComponentAdapter
import app.drag.recycler.BaseViewHolder
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.data.KeyValuePair
import com.prilanor.android.module.live_cut.R
import com.prilanor.android.module.live_cut.ext.FilterLabel
import com.prilanor.android.module.live_cut.http.entity.LiveVideoEntity

@Deprecated(message = "1.12.0废弃")
class LiveCutVideosAdapter(
    val viewComponent: ViewComponent,
    private val filterLabel: FilterLabel
) : ComponentAdapter<LiveVideoEntity>(viewComponent.theActivity) {

    /**
     * Created on first use and shared by every holder this adapter builds.
     */
    private val manager by lazy {
        LiveVideoManager(this)
    }

    // 限制加载条数(0-n)
    var itemLimit = Integer.MAX_VALUE

    fun updateVideo(entity: LiveVideoEntity) {
        // Position of the item with the same id in the unfiltered list, or -1 if there is none.
        var position = run {
            getItems(false).forEachIndexed { index, liveCutVideoEntity ->
                if (entity.id == liveCutVideoEntity.id) return@run index
            }
            -1
        }
        if (position == -1 && entity.isNewData) {
            // At the limit the last item is dropped first, e.g. itemLimit 20 with dataSize 20
            // removes index 19 before the insert at the top, so the size stays 20.
            if (itemLimit == dataSize) removeAt(itemLimit - 1)
            insertItem(DEFAULT_POSITION, entity)
        } else {
            if (entity.delFlag) {
                if (position != -1) removeAt(position)
            } else {
                // An entity moves to the top only when its new flag matches the label this adapter
                // sorts by; a new download flag under DATA_LAST_PUBLISH just updates the item in
                // place.
                val newDownLoad = entity.newDownloadFlag && filterLabel == FilterLabel.DATA_LAST_DOWNLOAD
                val newPublish = entity.newPublishFlag && filterLabel == FilterLabel.DATA_LAST_PUBLISH
                val newEdit = entity.newEditFlag && filterLabel == FilterLabel.DATA_LAST_EDIT
                if (newDownLoad || newPublish || newEdit) {
                    // 移到列表顶部
                    if (position == -1) {
                        insertItem(DEFAULT_POSITION, entity)
                    } else {
                        removeAt(position)
                        insertItem(DEFAULT_POSITION, entity)
                    }
                } else {
                    // 已列表中更新
                    if (position != -1) setItem(position, entity) else addItem(entity)
                }
            }
        }
    }

    override fun createViewHolder(view: View?, layoutType: Int): BaseViewHolder {
        // Grid layouts get full-width, wrap-height items, and any other layout manager gets
        // wrap-width, full-height items; a null view makes the !! throw.
        val isGridLayout = recyclerView.layoutManager is GridLayoutManager
        val isConstraintLayout = !isGridLayout
        view!!.layoutParams = view.layoutParams.apply {
            width = if (isConstraintLayout) {
                ViewGroup.LayoutParams.WRAP_CONTENT
            } else {
                ViewGroup.LayoutParams.MATCH_PARENT
            }
            height = if (isConstraintLayout) {
                ViewGroup.LayoutParams.MATCH_PARENT
            } else {
                ViewGroup.LayoutParams.WRAP_CONTENT
            }
        }
        // Any type not listed here gets a FailedHolder, whose callback opens the video stream.
        return when (layoutType) {
            305703154 -> LoadingHolder(view, component, manager)
            1794697746 -> LiveVideoPresenter(view, component, manager)
            -979524851 -> LoadingHolder(view, component, manager)
            1839654540 -> LoadingHolder(view, component, manager)
            351844723 -> LiveVideoPresenter(view, component, manager)
            else -> FailedHolder(view, component, manager) { position, entity: LiveVideoEntity ->
                val startIndex = DEFAULT_POSITION
                // Only items with status renderSucceed are passed on, so Jump2VideoStream looks up
                // the stream index within that subset.
                val newEntityList = getItems(false).filter {
                    it.status == "renderSucceed"
                }
                manager.viewModel.obtainSize(entity, newEntityList, Jump2VideoStream(manager, position, entity))
            }
        }
    }

    override fun getLayoutRes(viewType: Int): Int {
        return layoutTypeMap[viewType] ?: 0
    }

    private val layoutTypeMap = mapOf(
        305703154 to R.layout.item_live_cut_video_loading,
        -979524851 to R.layout.item_live_cut_video_loading,
        1794697746 to R.layout.item_live_cut_video_failed,
        1839654540 to R.layout.item_live_cut_video_loading,
        351844723 to R.layout.item_live_cut_video_failed,
        1536671692 to R.layout.item_live_cut_videos,
        1919855731 to R.layout.item_live_cut_videos,
        -1985201613 to R.layout.item_live_cut_videos,
        1623709228 to R.layout.item_live_cut_videos,
    )

    override fun getItemCount(): Int {
        return when {
            // Caps the count, e.g. 30 items with itemLimit 20 shows 20; with the default
            // Integer.MAX_VALUE there is no cap.
            dataSize >= itemLimit -> itemLimit
            else -> super.getItemCount()
        }
    }

    override fun getFooterType(position: Int): KeyValuePair<Int, Int> {
        val item = getItem(position)
        // Each item is keyed by the hash code of its status string.
        return KeyValuePair(item.status.hashCode(), 1)
    }

    companion object {
        const val DEFAULT_POSITION = 0
    }
}
