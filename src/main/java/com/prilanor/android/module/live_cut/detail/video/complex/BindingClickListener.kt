/*
 * Turns a tap on one selector row into a selection: it finds the row's current adapter position
 * through the layout's RecyclerView and selects the matching LiveVideoType at that position.
 */
package com.prilanor.android.module.live_cut.detail.video.complex

import app.adapter.BindingItemAdapter
import android.view.View
import com.prilanor.android.module.live_cut.databinding.ItemLiveVideoComplexBinding
import com.prilanor.android.module.live_cut.detail.video.LiveVideoType

class BindingClickListener(
    private val complexSelector: LiveComplexLayout,
    private val binding: ItemLiveVideoComplexBinding
) : View.OnClickListener {

    override fun onClick(view: View) {
        val itemSelector = complexSelector.itemSelector ?: return
        val holder = complexSelector.recyclerView?.findContainingViewHolder(binding.root) ?: return
        // getOrNull ignores taps while the holder has no adapter position (-1) or the position is
        // past the end of the list.
        val item = complexSelector.types.getOrNull(holder.bindingAdapterPosition) ?: return
        itemSelector.select(item, holder.bindingAdapterPosition)
    }
}
