/*
 * Binds one album grid tile: the thumbnail, a duration bar for videos, and a selection badge, mask
 * and blocking overlay read from the adapter manager's session. A full bind sets the click
 * listeners and the image, then calls updateSelectState. A payload bind equal to the adapter's
 * selectStatePayload reruns only updateSelectState, so badges can be renumbered without reloading
 * thumbnails. Tapping the tile opens the preview over every AlbumItem currently in the adapter.
 */
package com.prilanor.android.module.album.adapter.holder

import android.graphics.Color
import android.view.View
import com.prilanor.android.module.album.AlbumPreviewActivity
import com.prilanor.android.module.album.R
import com.prilanor.android.module.album.adapter.AlbumAdapter
import com.prilanor.android.module.album.adapter.AlbumAdapterManager
import com.prilanor.android.module.album.databinding.ModuleAlbumItemAlbumBinding
import com.prilanor.android.module.api.album.AlbumHelper
import com.prilanor.android.module.api.album.entity.AlbumItem
import com.prilanor.android.view.recycler.Payload
import util.TimeUtils

class AlbumItemViewHolder(
    adapter: AlbumAdapter,
    manager: AlbumAdapterManager,
    itemView: View
) : BaseItemViewHolder<AlbumItem>(adapter, manager, itemView) {

    val binding: ModuleAlbumItemAlbumBinding

    init {
        binding = ModuleAlbumItemAlbumBinding.bind(itemView)
    }

    override fun bindData(data: AlbumItem?, position: Int) {
        // The blocking overlay shares the selector's listener, so a tap on a tile that cannot be
        // selected still goes through onItemSelect and its config check.
        binding.cantSelect.setOnClickListener(this::onItemSelect)
        binding.selectorView.setOnClickListener(this::onItemSelect)
        val resId = R.drawable.module_album_img_default
        imageLoader().load(binding.ivPhoto, data().image, resId, resId).show()
        binding.layoutBottom.visibility = if (data().mediaFile.isVideo) View.VISIBLE else View.GONE
        // Short durations are shown without the leading "00:0"
        binding.tvVideoDuration.text = TimeUtils.format(data().mediaFile.duration, true, 0).let {
            // Drops the first four characters, e.g. "00:05" becomes "5" and "00:07:30" becomes
            // "7:30".
            if (it.startsWith("00:0")) it.substring(4) else it
        }
        updateSelectState()
    }

    override fun bindPayload(data: AlbumItem?, position: Int, payload: Payload) {
        when (payload) {
            adapter.selectStatePayload -> {
                updateSelectState()
            }
        }
    }

    override fun onItemClickIntercept(): Boolean {
        AlbumPreviewActivity.start(
            viewComponent,
            adapterManager.session.key(),
            data(),
            adapter.getItems(false).filterIsInstance<AlbumItem>()
        ).then {
            if (it == true) {
                viewComponent.post<Unit> { }
            }
        }
        return false
    }

    /**
     * With interceptSelect off, the manager selects the item itself; otherwise the manager is only
     * told of the request for this session.
     */
    private fun onItemSelect(view: View) {
        if (!adapterManager.session.config.interceptSelect) {
            adapterManager.select(data())
        } else {
            adapterManager.notifyInterceptSelect(adapterManager.session, data())
        }
    }

    fun updateSelectState() {
        binding.apply {
            val index = AlbumHelper.indexOf(adapterManager.session, data())
            tvSelect.isSelected = index >= 0
            // indexOf gives the zero-based place in the selection, or a negative value when
            // absent, so index 2 shows "3" and an unselected tile shows no text.
            tvSelect.text = if (tvSelect.isSelected) (index + 1).toString() else ""
            tvSelect.setTextColor(Color.BLACK)
            selectedMask.visibility = if (tvSelect.isSelected) View.VISIBLE else View.GONE
            cantSelect.visibility =
                if (AlbumHelper.config(adapterManager.session)
                        .isCantSelect(data(), AlbumHelper.selectedItems(adapterManager.session))
                ) View.VISIBLE else View.GONE
        }
    }

    companion object {
        val layoutRes = R.layout.module_album_item_album
    }
}
