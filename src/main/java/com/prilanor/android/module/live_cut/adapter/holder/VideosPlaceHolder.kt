/*
 * Binds a placeholder video row: its spinner takes its tint from the entity's progress color and
 * its tip from the entity's creation-way tip.
 */
package com.prilanor.android.module.live_cut.adapter.holder

import android.content.res.ColorStateList
import android.view.View
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.module.live_cut.adapter.LiveVideoManager
import com.prilanor.android.module.live_cut.databinding.ItemLiveCutVideosPlaceholderBinding
import com.prilanor.android.module.live_cut.http.entity.LiveVideoEntity

/**
 * The manager argument is not stored, so this holder wires no click handlers.
 */
class VideosPlaceHolder(
    itemView: View,
    component: ViewComponent,
    manager: LiveVideoManager
) : BaseVideosViewHolder(itemView, component) {

    val binding: ItemLiveCutVideosPlaceholderBinding =
        ItemLiveCutVideosPlaceholderBinding.bind(itemView)


    override fun bindData(data: LiveVideoEntity?, dataType: Int) {
        data as LiveVideoEntity
        binding.progress.indeterminateTintList =
            ColorStateList.valueOf(data.getProgressColor())
        binding.tvTip.setText(data.getCreateWayTip())
    }
}
