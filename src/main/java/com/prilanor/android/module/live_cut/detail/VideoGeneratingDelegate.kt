/*
 * List item delegate that inflates the generating-video row and starts its frame animation once,
 * when each binding is created rather than on every bind.
 */
package com.prilanor.android.module.live_cut.detail

import android.view.LayoutInflater
import android.view.ViewGroup
import com.prilanor.android.module.live_cut.R
import com.prilanor.android.module.live_cut.databinding.ItemVideoGeneratingBinding
import delegate.BindingItemDelegate

class VideoGeneratingDelegate : BindingItemDelegate<ClipsHeaderItem, ItemVideoGeneratingBinding>() {

    override fun onBindingCreated(binding: ItemVideoGeneratingBinding) {
        binding.ivVideoState.playAnimation(R.drawable.iv_video_generating_list)
    }

    override fun getInflater(): (LayoutInflater, ViewGroup?, Boolean) -> ItemVideoGeneratingBinding =
        ItemVideoGeneratingBinding::inflate

    /**
     * Returning true for any pair makes list diffs treat this row as one item, so it is kept in
     * place rather than removed and re-added.
     */
    override fun areItemsTheSame(oldItem: ClipsHeaderItem, newItem: ClipsHeaderItem): Boolean = true
}
