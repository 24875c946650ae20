/*
 * Binds a failed video row: it shows the entity's failure tip and routes a tap on the delete
 * button to manager.onItemDel with that entity.
 */
package com.prilanor.android.module.live_cut.adapter.holder

import android.view.View
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.module.live_cut.adapter.LiveVideoManager
import com.prilanor.android.module.live_cut.databinding.ItemLiveCutVideosFailBinding
import com.prilanor.android.module.live_cut.http.entity.LiveVideoEntity

class VideosFailHolder(
    itemView: View,
    component: ViewComponent,
    val manager: LiveVideoManager,
) : BaseVideosViewHolder(itemView, component) {

    val binding: ItemLiveCutVideosFailBinding = ItemLiveCutVideosFailBinding.bind(itemView)

    override fun bindData(data: LiveVideoEntity?, dataType: Int) {
        data as LiveVideoEntity
        binding.tvTip.setText(data.getFailTip())
        // The listener is reset on each bind, so a recycled row deletes the entity it currently
        // shows; while onItemDel is null, the tap is ignored.
        binding.tvDel.setOnClickListener { manager.onItemDel?.invoke(data) }
    }
}
