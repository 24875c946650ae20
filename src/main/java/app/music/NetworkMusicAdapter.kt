/*
 * Shows online music as album rows and track rows, picked for each item by isAlbum. A single id
 * from currentIdProvider marks the active entry: rows whose id equals it get a visible use button,
 * and track rows also get the pause icon. Taps on a row go to onItemAction, and taps on the use
 * button go to onItemClick with the holder's item. Track rows load their cover through one image
 * loader that the adapter owns.
 */
package app.music

import android.view.View
import app.base2.ComponentAdapter
import app.base2.ComponentItemViewHolder
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.data.KeyValuePair
import com.prilanor.android.module.music.R
import com.prilanor.android.module.music.databinding.ItemMusicAlbumBinding
import com.prilanor.android.module.music.databinding.ItemNetworkMusicBinding
import com.prilanor.android.module.music.model.NetworkMusicDetail
import app.image2.GlideRequestFactory
import app.util.TimeFormatter

class NetworkMusicAdapter(
    component: ViewComponent,
    val currentIdProvider: () -> String,
    onItemAction: (item: NetworkMusicDetail, index: Int) -> Unit,
    val onItemClick: (item: NetworkMusicDetail) -> Unit,
) : ComponentAdapter<NetworkMusicDetail, NetworkMusicAdapter.NetworkMusicViewHolder>(component) {
    /**
     * Created once from the component and reused by every track holder's bind.
     */
    val imageLoader = GlideRequestFactory.fromOwner(component)

    init {
        itemClickListeners.add { item, index -> onItemAction(item, index) }
    }

    override fun createViewHolder(view: View, viewType: Int): NetworkMusicViewHolder {
        return when (viewType) {
            // Type 0 builds the album holder; any other value builds a track holder.
            VIEW_TYPE_ALBUM -> NetworkAlbumViewHolder(view, component)
            else -> NetworkTrackViewHolder(view, component)
        }
    }

    override fun onBindItem(holder: NetworkMusicViewHolder, item: NetworkMusicDetail, pos: Int) {
        holder.bind(item)
    }

    override fun getLayoutRes(viewType: Int): Int {
        return when (viewType) {
            VIEW_TYPE_ALBUM -> R.layout.item_music_album
            else -> R.layout.item_network_music
        }
    }

    override fun getFooterType(position: Int): KeyValuePair<Int, Int> {
        val item = getItem(position)
        // Returns VIEW_TYPE_ALBUM (0) for albums and VIEW_TYPE_TRACK (1) otherwise, the codes that
        // createViewHolder and getLayoutRes switch on; the second value is 1 for both.
        return KeyValuePair(if (item.isAlbum) {
            VIEW_TYPE_ALBUM
        } else {
            VIEW_TYPE_TRACK
        }, 1)
    }

    private companion object {
        const val VIEW_TYPE_TRACK = 1
        const val VIEW_TYPE_ALBUM = 0
    }

    abstract inner class NetworkMusicViewHolder(itemView: View, component: ViewComponent)
        : ComponentItemViewHolder<NetworkMusicDetail>(itemView, component) {
        abstract fun bind(item: NetworkMusicDetail)
    }

    inner class NetworkAlbumViewHolder(itemView: View, component: ViewComponent)
        : NetworkMusicViewHolder(itemView, component) {

        val albumBinding = ItemMusicAlbumBinding.bind(itemView)

        init {
            // The listener is set once per holder and reads item when clicked.
            albumBinding.tvUse.setOnClickListener { onItemClick(item) }
        }

        override fun bind(item: NetworkMusicDetail) {
            with(albumBinding) {
                tvName.text = item.name ?: ""
                tvSubTitle.text = "包含${item.albumTotal}首音乐"

                // Unlike the local list, the button on this album row depends on equality with the
                // current id, not on the current music lacking an id.
                tvUse.visibility = if (item.id == currentIdProvider()) View.VISIBLE else View.GONE
            }
        }
    }

    inner class NetworkTrackViewHolder(itemView: View, component: ViewComponent)
        : NetworkMusicViewHolder(itemView, component) {

        val trackBinding = ItemNetworkMusicBinding.bind(itemView)

        init {
            trackBinding.tvUse.setOnClickListener { onItemClick(item) }
        }

        override fun bind(item: NetworkMusicDetail) {
            with(trackBinding) {
                // A new request for this item's coverUrl is made on every bind, so a recycled view
                // gets the right cover. The same placeholder drawable is given for both drawable
                // arguments.
                imageLoader.buildRequest(ivCover, item.coverUrl, R.drawable.ic_music_placeholder,
                    R.drawable.ic_music_placeholder)

                tvName.text = item.name ?: ""
                tvAuthor.text = item.artist ?: ""
                tvDuration.text = TimeFormatter.formatMinutesSeconds(item.duration.toInt(), ":")

                // currentIdProvider is called separately for the icon and for the button on each
                // bind.
                ivPlayState.setImageResource(if (item.id == currentIdProvider()) {
                    R.drawable.ic_common_pause
                } else {
                    R.drawable.ic_common_play
                })

                tvUse.visibility = if (item.id == currentIdProvider()) View.VISIBLE else View.GONE
            }
        }
    }
}
