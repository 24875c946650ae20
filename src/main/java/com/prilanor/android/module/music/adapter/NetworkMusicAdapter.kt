/*
 * Lists network music entries with a cover image, name, artist and duration. The row whose id
 * equals playingMusicId() gets a pause icon and shows its use view. The playing id is read during
 * each bind, so rows show a new playing track only after they are rebound. Item clicks are routed
 * through a NetworkItemDelegate added at construction. Each holder attaches a NetworkUseClick,
 * built from the adapter and itself, once at creation.
 */
package com.prilanor.android.module.music.adapter

import android.view.View
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.common.base.LocalRvHolderBase
import com.prilanor.android.module.music.R
import com.prilanor.android.module.music.databinding.ItemNetworkMusicBinding
import com.prilanor.android.module.music.model.NetworkMusicDetail
import common.util.format.AppUtils
import framework.core.app.image.ImageLoader
import framework.core.app.list.adapter.CheckableRecyclerAdapter
import framework.core.app.module.music.listener.NetworkItemDelegate
import framework.core.app.module.music.listener.NetworkUseClick

/**
 * 网上音乐适配器
 */
class NetworkMusicAdapter(
        component: ViewComponent,
        val playingMusicId: () -> String,
        onItemClickListener: (entry: NetworkMusicDetail, position: Int) -> Unit,
        val onUseMusicListener: (entry: NetworkMusicDetail) -> Unit
) : CheckableRecyclerAdapter<NetworkMusicDetail, NetworkMusicAdapter.ViewHolder>(component) {

    /**
     * One loader, created from the component, serves every row of this adapter.
     */
    private val imageLoader = ImageLoader.from(component)

    init {
        itemDelegates += NetworkItemDelegate(onItemClickListener)
    }

    override fun getItemLayout(viewType: Int): Int {
        return R.layout.item_network_music
    }

    override fun createViewHolder(itemView: View, viewType: Int): ViewHolder {
        return ViewHolder(itemView, component)
    }

    override fun bindViewHolder(holder: ViewHolder, data: NetworkMusicDetail, position: Int) {
        val binding = holder.binding
        // The same placeholder drawable is passed for both image arguments. submit() issues the
        // request.
        imageLoader.load(binding.ivCover, data.coverUrl, R.drawable.ic_music_placeholder, R.drawable.ic_music_placeholder).submit()
        // Null name or artist gives empty text, so a recycled row shows nothing from its previous
        // entry.
        binding.tvName.text = data.name ?: ""
        binding.tvAuthor.text = data.artist ?: ""
        binding.tvDuration.text = AppUtils.formatDuration(data.duration.toInt(), ":")
        binding.ivPlayState.setImageResource(
                if (data.id == playingMusicId()) {
                    R.drawable.ic_music_pause
                } else {
                    R.drawable.ic_music_play
                }
        )
        // Only the use view follows the playing state here. These rows have no delete view.
        binding.tvUse.visibility = if (data.id == playingMusicId()) View.VISIBLE else View.GONE
    }

    inner class ViewHolder(itemView: View, component: ViewComponent) : LocalRvHolderBase<NetworkMusicDetail>(itemView, component) {
        val binding = ItemNetworkMusicBinding.bind(itemView)

        init {
            binding.tvUse.setOnClickListener(NetworkUseClick(this@NetworkMusicAdapter, this))
        }
    }
}
