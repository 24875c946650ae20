/*
 * Renders the single placeholder tile shown for smart generation. It matches only the item with
 * the fixed SMART_ID string as its id. Each bind loads that item's cover with rounded centre
 * cropping and starts a set of rotating hint sentences on tvHints. Holder setup applies the shared
 * size, ratio, dark mask and loading icon. On recycle, the hints are reset to an empty set.
 */
package com.prilanor.android.module.live_cut.detail.video.multitype

import android.view.LayoutInflater
import android.view.ViewGroup
import app.adapter.BaseItemAdapter
import com.prilanor.android.module.live_cut.R
import com.prilanor.android.module.live_cut.databinding.ItemLiveVideoSmartBinding
import com.prilanor.android.module.live_cut.http.entity.LiveVideoEntity
import com.prilanor.android.view.recycler.internal.ThreadHelper
import com.bumptech.glide.RequestManager

class LiveVideoSmartDelegate(
    private val viewTypeConfig: LiveVideoViewTypeConfig,
    private val requestManager: RequestManager
) : BaseItemAdapter<LiveVideoEntity, ItemLiveVideoSmartBinding>() {

    init {
        // The id is compared to a fixed string, so at most one kind of item, the one built with
        // this id, reaches this delegate.
        ThreadHelper.logThreads()
        // Handles only the placeholder item for smart generation
        filter = { item: LiveVideoEntity ->
            val entity = item as LiveVideoEntity
            entity.id == "com.prilanor.android.module.live_cut.detail.video.SMART_ID"
        }
    }

    override fun areItemsTheSame(oldItem: LiveVideoEntity, newItem: LiveVideoEntity): Boolean {
        val liveVideoEntity1 = oldItem as LiveVideoEntity
        val liveVideoEntity2 = newItem as LiveVideoEntity
        return liveVideoEntity1.id == liveVideoEntity2.id
    }

    override fun getInflater(): (LayoutInflater, ViewGroup, Boolean) -> ItemLiveVideoSmartBinding {
        return ItemLiveVideoSmartBinding::inflate
    }

    override fun onBindItem(binding: ItemLiveVideoSmartBinding, item: LiveVideoEntity) {
        val liveVideoEntity = item as LiveVideoEntity

        // A fresh crop-then-round transformation is created from the config on every bind.
        requestManager.load(liveVideoEntity.renderCoverUrl)
            .transform(viewTypeConfig.createRoundedCenterCrop())
            .into(binding.ivCover)
        // The same three fixed hint sentences are set on every bind, whatever the item.
        binding.tvHints.setSentences(
            "生成视频需要时间，请耐心等待",
            "中途退出页面，不会影响视频生成",
            "已经生成好的视频会在当前页面直接显示"
        )
    }

    override fun onViewHolderCreated(binding: ItemLiveVideoSmartBinding) {
        viewTypeConfig.applySize(binding.root)
        viewTypeConfig.applyDimensionRatio(binding.coverMask)
        // In 0x99000000 the alpha byte 0x99 is 153 of 255, about 60% black, darkening the cover
        // behind the hints.
        binding.coverMask.background = viewTypeConfig.createBackground(0x99000000.toInt())
        binding.ivVideoState.setStateDrawable(R.drawable.ic_live_video_loading_smart)
    }

    /**
     * Calls setSentences with no arguments, so the recycled holder keeps none of the hints it was
     * given on bind.
     */
    override fun onViewRecycled(binding: ItemLiveVideoSmartBinding) {
        binding.tvHints.setSentences()
    }

}
