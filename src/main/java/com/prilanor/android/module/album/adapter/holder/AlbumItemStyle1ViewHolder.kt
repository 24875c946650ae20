/*
 * Binds one album grid cell: it loads the thumbnail, shows a duration bar only for videos, and
 * mirrors the selection state held by manager.agent. A full bind runs bindData. A payload equal to
 * adapter.payload runs only refreshSelection, so the image is not reloaded.
 */
package com.prilanor.android.module.album.adapter.holder

import android.view.View
import com.prilanor.android.module.album.R
import com.prilanor.android.module.album.adapter.AlbumAdapter
import com.prilanor.android.module.album.adapter.AlbumAdapterManager
import com.prilanor.android.module.album.databinding.ModuleAlbumItemAlbumBinding
import com.prilanor.android.module.api.album.entity.AlbumItem
import com.prilanor.android.view.recycler.Payload

class AlbumItemStyle1ViewHolder(
    adapter: AlbumAdapter, manager: AlbumAdapterManager, itemView: View
) : BaseAlbumViewHolder<AlbumItem>(adapter, manager, itemView) {

    private val binding = ModuleAlbumItemAlbumBinding.bind(itemView)

    @Suppress("MemberVisibilityCanBePrivate")
    companion object {

        val layoutId = R.layout.module_album_item_album_style1
    }

    override fun onLongClick(): Boolean {
        // Notifies the agent of the long press, then returns false, the same value as the base
        // default.
        manager.agent.onItemLongClicked(item)
        return false
    }

    override fun bindData(data: AlbumItem, position: Int) {
        // The no-op listener makes the overlay clickable, so while it is visible it takes taps
        // instead of passing them to the cell beneath.
        binding.cantSelect.setOnClickListener { }

        binding.apply {
            imageLoader.load(
                ivPhoto,
                item.image,
                R.drawable.module_album_img_default,
                R.drawable.module_album_img_default
            ).fire()
            layoutBottom.visibility = if (item.mediaFile.isVideo) View.VISIBLE else View.GONE
            // Only the "00:0" prefix is trimmed. For example, "00:05:30" becomes "5:30", while
            // "00:12:30" is left unchanged.
            tvVideoDuration.text = item.mediaFile.duration.ms2hms(true, 0).let {
                if (it.startsWith("00:0")) it.substring(4) else it
            }
            refreshSelection()
        }
    }

    override fun bindPayload(data: AlbumItem, position: Int, payload: Payload?) {
        if (payload == adapter.payload) {
            refreshSelection()
        }
    }

    /**
     * A non-negative index means the item is selected. The mask follows tvSelect.isSelected, and
     * the cannot-select overlay depends on the current selections.
     */
    private fun refreshSelection() {
        binding.apply {
            tvSelect.isSelected = manager.agent.indexOfSelectedMediaFiles(item) >= 0
            tvSelect.visibility =
                if (manager.agent.indexOfSelectedMediaFiles(item) >= 0) View.VISIBLE else View.GONE
            selectedMask.visibility = if (tvSelect.isSelected) View.VISIBLE else View.GONE
            cantSelect.visibility = if (
                manager.agent.getMediaChooseHandler().isCantSelect(
                    item, manager.agent.getCurrentSelections()
                )
            ) View.VISIBLE else View.GONE
        }
    }
}
