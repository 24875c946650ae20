/*
 * Binds a finished video row: the cover loads through the manager's shared loader, an optional tag
 * shows, and a tap on the cover is forwarded to manager.onItemClick.
 */
package com.prilanor.android.module.live_cut.adapter.holder

import android.view.View
import android.widget.ImageView
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.module.live_cut.R
import com.prilanor.android.module.live_cut.adapter.LiveVideoManager
import com.prilanor.android.module.live_cut.databinding.ItemLiveCutVideosBinding
import com.prilanor.android.module.live_cut.http.entity.LiveVideoEntity
import frame.core.app.widget.util.ViewFinder

class NormalVideosHolder(
    itemView: View,
    component: ViewComponent,
    val manager: LiveVideoManager,
) : BaseVideosViewHolder(itemView, component) {

    val binding: ItemLiveCutVideosBinding = ItemLiveCutVideosBinding.bind(itemView)

    override fun bindData(data: LiveVideoEntity?, dataType: Int) {
        data as LiveVideoEntity
        val imageLoader = manager.glideLoader
        val request = imageLoader.loadWithPlaceholder(
            binding.ivVideoCover,
            data.getRenderCoverUrl(),
            R.mipmap.ic_video_cover_empty,
            R.mipmap.ic_video_cover_empty
        )
        // Corners are rounded by 4dp, converted to pixels for the current activity.
        request.roundCorner(ViewFinder.dp2px(component.getTheActivity(), 4f))
        request.options.scaleType = ImageView.ScaleType.CENTER_CROP
        request.start()

                // The tag shows only for a non-empty label; with a null or empty label the view is
                // hidden and its text is left as it was.
                binding.tvTag.visibility = if (data.getLabel()?.isNotEmpty() == true) View.VISIBLE else View.GONE
        data.getLabel()?.let {
            if (it.isNotEmpty()) {
                binding.tvTag.text = it
            }
        }

        // Clicks pass the bound entity, and nothing happens while onItemClick is null.
        binding.ivVideoCover.setOnClickListener {
            manager.onItemClick?.invoke(data)
        }
    }
}
