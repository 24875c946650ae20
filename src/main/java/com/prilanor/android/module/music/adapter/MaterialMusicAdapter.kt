/*
 * Shows material music entries in a checkable list, with a play or pause icon, a name and a
 * formatted duration on each row. The playing track is found by calling playingMusicId during
 * every bind, so a change of playing track shows only once the affected rows are bound again. Row
 * clicks go through a MaterialItemDelegate registered at construction. Each view holder wires its
 * use and delete views to click objects built from both the adapter and the holder.
 */
package com.prilanor.android.module.music.adapter

import android.view.View
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.common.base.LocalRvHolderBase
import com.prilanor.android.module.music.R
import com.prilanor.android.module.music.databinding.ItemMaterialMusicBinding
import com.prilanor.android.module.music.model.MediaMaterialDetail
import common.util.format.AppUtils
import framework.core.app.list.adapter.CheckableRecyclerAdapter
import framework.core.app.module.music.listener.MaterialDeleteClick
import framework.core.app.module.music.listener.MaterialItemDelegate
import framework.core.app.module.music.listener.MaterialUseClick

/**
 * 素材音乐适配器
 */
class MaterialMusicAdapter(
        component: ViewComponent,
        val playingMusicId: () -> String,
        onItemClickListener: (entry: MediaMaterialDetail, position: Int) -> Unit,
        val onUseMusicListener: (entry: MediaMaterialDetail) -> Unit,
        val onDataSourceSizeChange: () -> Unit,
        val onDeleteMusicListener: (entry: MediaMaterialDetail) -> Unit
) : CheckableRecyclerAdapter<MediaMaterialDetail, MaterialMusicAdapter.ViewHolder>(component) {

    init {
        // Added in init, before any row is bound. The delegate gets the caller's item click lambda
        // unchanged.
        itemDelegates += MaterialItemDelegate(onItemClickListener)
    }

    override fun getItemLayout(viewType: Int): Int {
        return R.layout.item_material_music
    }

    override fun createViewHolder(itemView: View, viewType: Int): ViewHolder {
        return ViewHolder(itemView, component)
    }

    override fun bindViewHolder(holder: ViewHolder, data: MediaMaterialDetail, position: Int) {
        val binding = holder.binding
        // A null name gives empty text, so a recycled row never keeps the previous entry's name.
        binding.tvName.text = data.name ?: ""
        // The duration is narrowed to Int before formatting, with ":" passed as the separator.
        binding.tvDuration.text = AppUtils.formatDuration(data.duration.toInt(), ":")
        // A row counts as playing only when its id equals the current playing id. Every other row
        // gets the play icon.
        binding.ivPlayState.setImageResource(
                if (data.id == playingMusicId()) {
                    R.drawable.ic_music_pause
                } else {
                    R.drawable.ic_music_play
                }
        )
        // The use and delete actions are only shown on the item that is playing
        binding.tvUse.visibility = if (data.id == playingMusicId()) View.VISIBLE else View.GONE
        binding.ivDelete.visibility = if (data.id == playingMusicId()) View.VISIBLE else View.GONE
    }

    inner class ViewHolder(itemView: View, component: ViewComponent) : LocalRvHolderBase<MediaMaterialDetail>(itemView, component) {
        val binding = ItemMaterialMusicBinding.bind(itemView)

        init {
            // Listeners are attached once, when the holder is created, not in bindViewHolder. They
            // stay in place while the holder is rebound to other rows.
            binding.tvUse.setOnClickListener(MaterialUseClick(this@MaterialMusicAdapter, this))
            binding.ivDelete.setOnClickListener(MaterialDeleteClick(this@MaterialMusicAdapter, this))
        }
    }
}
