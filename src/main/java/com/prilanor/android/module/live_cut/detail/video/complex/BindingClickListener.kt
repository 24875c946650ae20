package com.prilanor.android.module.live_cut.detail.video.complex

import app.adapter.BindingItemAdapter
import android.view.View
import com.prilanor.android.module.live_cut.databinding.ItemLiveVideoComplexBinding
import com.prilanor.android.module.live_cut.detail.video.LiveVideoType

/**
 * Selects the clicked row by its key and adapter position; clicks are ignored while the selector
 * or key is absent.
 */
class BindingClickListener(
    private val complexSelector: LiveComplexLayout,
    val adapter: BindingItemAdapter<LiveVideoType, ItemLiveVideoComplexBinding>,
    private val binding: ItemLiveVideoComplexBinding
) : View.OnClickListener {

    override fun onClick(view: View) {
        val itemSelector = complexSelector.itemSelector ?: return
        // The holder is looked up on each click because the binding may be rebound to another
        // position.
        val holder = adapter.holderOf(binding)
        val key = itemSelector.getKey(holder) ?: return
        itemSelector.select(key, holder.bindingAdapterPosition)
    }
}
