/*
 * Binds one entry of the strip of already selected media: a centre-cropped icon, a close button
 * that removes the entry through the adapter manager, and, for album items, either the media
 * duration or a clip length. A payload equal to selectStatePayload reruns updateSelectState, which
 * here also reloads the icon. Tapping opens the preview over the wrapped items of all entries, in
 * adapter order.
 */
package com.prilanor.android.module.album.adapter.holder

import android.view.View
import android.widget.ImageView
import com.prilanor.android.module.album.AlbumPreviewActivity
import com.prilanor.android.module.album.R
import com.prilanor.android.module.album.adapter.AlbumAdapter
import com.prilanor.android.module.album.adapter.AlbumAdapterManager
import com.prilanor.android.module.album.databinding.ModuleAlbumItemSelectedBinding
import com.prilanor.android.module.api.album.AlbumHelper
import com.prilanor.android.module.api.album.entity.AlbumItem
import com.prilanor.android.module.api.album.entity.SelectedItem
import com.prilanor.android.view.recycler.Payload
import util.TimeUtils

class SelectedItemViewHolder(
    adapter: AlbumAdapter,
    manager: AlbumAdapterManager,
    itemView: View
) : BaseItemViewHolder<SelectedItem>(adapter, manager, itemView) {

    val binding: ModuleAlbumItemSelectedBinding

    init {
        binding = ModuleAlbumItemSelectedBinding.bind(itemView)
    }

    override fun bindData(data: SelectedItem?, position: Int) {
        updateSelectState()
        // The listener reads data() when tapped, so it removes whatever entry the holder is bound
        // to at that moment.
        binding.btnClose.setOnClickListener {
            adapterManager.remove(data())
        }
    }

    override fun bindPayload(data: SelectedItem?, position: Int, payload: Payload) {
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
            data().item,
            adapter.getItems(false).map { (it as SelectedItem).item }
        ).then {
            if (it == true) {
                viewComponent.post<Unit> { }
            }
        }
        return false
    }

    fun updateSelectState() {
        binding.apply {
            imageLoader().request(icon, data().image).apply {
                options.scaleType = ImageView.ScaleType.CENTER_CROP
            }.show()
            val item = data().item
            if (item is AlbumItem) {
                val mediaFile = item.mediaFile
                val videoClipInfo =
                    AlbumHelper.of(adapterManager.session).getVideoClipInfoMap()[mediaFile]
                // A clip entry in the session's map marks a trimmed video; its length replaces the
                // file duration and decides which of the two time labels is visible.
                val duration = videoClipInfo?.durationMs
                // Short durations are shown without the leading "00:0"
                tvTime.text =
                    if (mediaFile.isImage) "" else TimeUtils.format(duration ?: mediaFile.duration, true, 0).let {
                        if (it.startsWith("00:0")) it.substring(4) else it
                    }
                tvClipTime.visibility = if (duration != null) View.VISIBLE else View.GONE
                tvTime.visibility = if (duration == null) View.VISIBLE else View.GONE
                // Milliseconds become seconds with one decimal, e.g. 2500 gives "2.5s"; with no
                // clip the text is "0.0s" but the label is hidden.
                tvClipTime.text = String.format("%.1fs", (duration ?: 0L).let { it / 1000F })
            }
        }
    }

    companion object {
        val layoutRes = R.layout.module_album_item_selected
    }
}
