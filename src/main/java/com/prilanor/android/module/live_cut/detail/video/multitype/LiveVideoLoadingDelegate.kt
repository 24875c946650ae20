/*
 * Renders the tile for a live video that is still in progress: status generating, generateSucceed
 * or rendering. The filter set in init picks these items, and onViewHolderCreated does all the
 * item-independent styling once per holder. Binding then only swaps in the item's createWayTip
 * text.
 */
package com.prilanor.android.module.live_cut.detail.video.multitype

import android.view.LayoutInflater
import android.view.ViewGroup
import app.adapter.BaseItemAdapter
import com.prilanor.android.module.live_cut.R
import com.prilanor.android.module.live_cut.databinding.ItemLiveVideoLoadingBinding
import com.prilanor.android.module.live_cut.http.entity.LiveVideoEntity
import com.prilanor.android.view.recycler.internal.ThreadHelper

class LiveVideoLoadingDelegate(
    private val viewTypeConfig: LiveVideoViewTypeConfig
) : BaseItemAdapter<LiveVideoEntity, ItemLiveVideoLoadingBinding>() {

    /**
     * generateSucceed is matched here as well, so an item with that status still gets this loading
     * tile rather than the normal one.
     */
    init {
        ThreadHelper.logThreads()
        // Handles videos that are still being generated or rendered
        filter = { item: LiveVideoEntity ->
            val entity = item as LiveVideoEntity
            entity.status == "generating"
                    || entity.status == "generateSucceed"
                    || entity.status == "rendering"
        }
    }

    /**
     * Items match on id only, so a status change keeps the same item identity.
     */
    override fun areItemsTheSame(oldItem: LiveVideoEntity, newItem: LiveVideoEntity): Boolean {
        val liveVideoEntity1 = oldItem as LiveVideoEntity
        val liveVideoEntity2 = newItem as LiveVideoEntity
        return liveVideoEntity1.id == liveVideoEntity2.id
    }

    override fun getInflater(): (LayoutInflater, ViewGroup, Boolean) -> ItemLiveVideoLoadingBinding {
        return ItemLiveVideoLoadingBinding::inflate
    }

    override fun onBindItem(binding: ItemLiveVideoLoadingBinding, item: LiveVideoEntity) {
        val liveVideoEntity = item as LiveVideoEntity
        binding.tvTip.setText(liveVideoEntity.createWayTip)
    }

    /**
     * Size, aspect ratio, mask background and state icon do not depend on the item, so a recycled
     * holder needs none of them redone on bind.
     */
    override fun onViewHolderCreated(binding: ItemLiveVideoLoadingBinding) {
        viewTypeConfig.applySize(binding.root)
        viewTypeConfig.applyDimensionRatio(binding.coverMask)
        // Same light mask color as the failed tile, with corners rounded by cornersRadius.
        binding.coverMask.background = viewTypeConfig.createBackground(0xFFEDEFF3.toInt())
        binding.ivVideoState.setStateDrawable(R.drawable.ic_live_video_loading_list)
    }
}
