/*
 * Shows a list of local music in two row layouts, an album row and a track row, chosen for each
 * item by its isAlbum flag. getFooterType, getLayoutRes and createViewHolder all decide from the
 * same type code. Each bind reads currentMusicProvider to mark the playing track. The click
 * callbacks receive the item the holder is bound to. add puts the album entry from itemAt ahead of
 * the first batch, then calls onAddClick.
 */
package app.music

import android.view.View
import app.base2.ComponentAdapter
import app.base2.ComponentItemViewHolder
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.data.KeyValuePair
import com.prilanor.android.module.api.music.MusicInfo
import com.prilanor.android.module.music.R
import com.prilanor.android.module.music.databinding.ItemMaterialMusicBinding
import com.prilanor.android.module.music.databinding.ItemMusicAlbumBinding
import com.prilanor.android.module.music.model.MediaMaterialDetail
import app.util.TimeFormatter

class MusicListAdapter(
    component: ViewComponent,
    val currentMusicProvider: () -> MusicInfo?,
    val itemAt: (index: Int) -> MediaMaterialDetail?,
    onItemAction: (item: MediaMaterialDetail, index: Int) -> Unit,
    val onDetailClick: (item: MediaMaterialDetail) -> Unit,
    val onAddClick: () -> Unit,
    val onDeleteClick: (item: MediaMaterialDetail) -> Unit
) : ComponentAdapter<MediaMaterialDetail, MusicListAdapter.MusicViewHolder>(component) {
    init {
        // This is registered once, at construction, so every row tap, album or track, reaches
        // onItemAction with its item and index.
        itemClickListeners.add { item, index -> onItemAction(item, index) }
    }

    override fun createViewHolder(view: View, viewType: Int): MusicViewHolder {
        return when (viewType) {
            // Type 0 builds the album holder; any other value, including the 1 from getFooterType,
            // builds a track holder.
            VIEW_TYPE_ALBUM -> MusicAlbumViewHolder(view, component)
            else -> MaterialMusicViewHolder(view, component)
        }
    }

    override fun onBindItem(holder: MusicViewHolder, item: MediaMaterialDetail, pos: Int) {
        holder.bind(item)
    }

    /**
     * Adds extracted music at the end; into an empty list the album entry (itemAt, for the
     * extracted count) goes first, as the first page's refresh does.
     */
    fun add(list: List<MediaMaterialDetail>) {
        // The album entry is added only before the first batch; later calls append tracks only. If
        // itemAt returns null, no album row is added. Example: adding 5 items to an empty adapter
        // calls itemAt(5) and gives 6 rows, with the album first.
        if (isDataEmpty) {
            itemAt(list.size)?.let { addItem(it) }
        }
        addAll(list)
        // Runs after every call, even when list is empty.
        onAddClick()
    }

    override fun getLayoutRes(viewType: Int): Int {
        return when (viewType) {
            // Must stay in step with createViewHolder, since each holder binds its own binding
            // class to the inflated view.
            VIEW_TYPE_ALBUM -> R.layout.item_music_album
            else -> R.layout.item_material_music
        }
    }

    override fun getFooterType(position: Int): KeyValuePair<Int, Int> {
        val item = getItem(position)
        // The first value is 0 for album items, the code that createViewHolder and getLayoutRes
        // test for, and 1 for all other items; the second value is 1 in both cases.
        return KeyValuePair(
            if (item.isAlbum) {
                VIEW_TYPE_ALBUM
            } else {
                1
            }, 1
        )
    }

    private companion object {
        const val VIEW_TYPE_ALBUM = 0
    }

    abstract inner class MusicViewHolder(itemView: View, component: ViewComponent)
        : ComponentItemViewHolder<MediaMaterialDetail>(itemView, component) {
        abstract fun bind(item: MediaMaterialDetail)
    }

    inner class MusicAlbumViewHolder(itemView: View, component: ViewComponent)
        : MusicViewHolder(itemView, component) {

        val albumBinding = ItemMusicAlbumBinding.bind(itemView)

        init {
            // The listener is set once per holder and reads item when clicked, not at
            // construction.
            albumBinding.tvUse.setOnClickListener { onDetailClick(item) }
        }

        override fun bind(item: MediaMaterialDetail) {
            with(albumBinding) {
                tvName.text = item.name ?: ""
                tvSubTitle.text = "包含${item.albumTotal}首音乐"

                // 仅当存在当前音乐且其 id 为空时显示
                tvUse.visibility = if (currentMusicProvider() != null && currentMusicProvider()?.id.isNullOrEmpty()) View.VISIBLE else View.GONE
            }
        }
    }

    inner class MaterialMusicViewHolder(itemView: View, component: ViewComponent)
        : MusicViewHolder(itemView, component) {

        val materialBinding = ItemMaterialMusicBinding.bind(itemView)

        init {
            // 同一监听器类，以最后一个参数区分所点击的控件
            materialBinding.tvUse.setOnClickListener { onDetailClick(item) }

            materialBinding.ivDelete.setOnClickListener { onDeleteClick(item) }
        }

        override fun bind(item: MediaMaterialDetail) {
            with(materialBinding) {
                tvName.text = item.name ?: ""
                tvDuration.text = TimeFormatter.formatMinutesSeconds(item.duration.toInt(), ":")

                // Read once per bind and compared with the id of each row.
                val currentId = currentMusicProvider()?.id ?: ""

                // Only the row whose id equals the current id shows the pause icon and the use and
                // delete buttons; other rows show play and hide both buttons, so a rebind after
                // the current music changes moves these controls.
                ivPlayState.setImageResource(if (item.id == currentId) {
                    R.drawable.ic_common_pause
                } else {
                    R.drawable.ic_common_play
                })

                tvUse.visibility = if (item.id == currentId) View.VISIBLE else View.GONE

                ivDelete.visibility =  if (item.id == currentId) View.VISIBLE else View.GONE
            }
        }
    }
}
