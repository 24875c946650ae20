/*
 * Renders the tile for a live video whose status is generateFailed or renderFailed. The filter set
 * in init picks these items, and binding only writes the item's failTip. Size, mask aspect ratio
 * and rounded mask background come from the shared LiveVideoViewTypeConfig, so this tile lines up
 * with the other video tiles built from the same config.
 */
package com.prilanor.android.module.live_cut.detail.video.multitype

import android.view.LayoutInflater
import android.view.ViewGroup
import app.adapter.BaseItemAdapter
import com.prilanor.android.module.live_cut.databinding.ItemLiveVideoFailedBinding
import com.prilanor.android.module.live_cut.http.entity.LiveVideoEntity
import com.prilanor.android.view.recycler.internal.ThreadHelper

class LiveVideoFailedDelegate(
    private val viewTypeConfig: LiveVideoViewTypeConfig
) : BaseItemAdapter<LiveVideoEntity, ItemLiveVideoFailedBinding>() {

    init {
        ThreadHelper.logThreads()
        // Handles videos whose generation or rendering failed
        filter = { item: LiveVideoEntity ->
            val entity = item as LiveVideoEntity
            entity.status == "generateFailed"
                    || entity.status == "renderFailed"
        }
    }

    /**
     * Identity is the id alone, so one video keeps its identity when its status or tip changes.
     */
    override fun areItemsTheSame(oldItem: LiveVideoEntity, newItem: LiveVideoEntity): Boolean {
        val liveVideoEntity1 = oldItem as LiveVideoEntity
        val liveVideoEntity2 = newItem as LiveVideoEntity
        return liveVideoEntity1.id == liveVideoEntity2.id
    }

    override fun getInflater(): (LayoutInflater, ViewGroup, Boolean) -> ItemLiveVideoFailedBinding {
        return ItemLiveVideoFailedBinding::inflate
    }

    override fun onBindItem(binding: ItemLiveVideoFailedBinding, item: LiveVideoEntity) {
        val liveVideoEntity = item as LiveVideoEntity

        binding.tvTip.setText(liveVideoEntity.failTip)
    }

    /**
     * None of this setup reads an item, so it is shared by every failed video the holder later
     * shows.
     */
    override fun onViewHolderCreated(binding: ItemLiveVideoFailedBinding) {
        viewTypeConfig.applySize(binding.root)
        viewTypeConfig.applyDimensionRatio(binding.coverMask)
        // 0xFFEDEFF3 is above Int.MAX_VALUE, so Kotlin types it as Long; toInt() keeps the same 32
        // ARGB bits as a negative Int color.
        binding.coverMask.background = viewTypeConfig.createBackground(0xFFEDEFF3.toInt())
    }

}
