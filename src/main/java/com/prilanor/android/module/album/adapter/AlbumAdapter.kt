/*
 * Adapts album entries, selected entries and the open-camera entry to holders. Each item type maps
 * to a layout id that also serves as its view type, and createViewHolder builds the matching
 * holder from that id. Taps are left to the holders. Only SelectedItem rows can be dragged: moves
 * are mirrored into viewModel.items, and the reordered list is published to selectedItems when a
 * drag ends. Every holder gets the same lazily built AlbumAdapterManager.
 */
package com.prilanor.android.module.album.adapter

import album.holder.AlbumItemHolder
import album.holder.AlbumPhotoHolder
import album.holder.AlbumSelectHolder
import album.holder.OpenCameraItemViewHolder
import album.holder.SelectedItemHolder
import android.view.View
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.data.KeyValuePair
import com.prilanor.android.module.api.album.AlbumViewModel
import com.prilanor.android.module.api.album.entity.AlbumItem
import com.prilanor.android.module.api.album.entity.IAlbumItem
import com.prilanor.android.module.api.album.entity.OpenCameraItem
import com.prilanor.android.module.api.album.entity.SelectedItem
import com.prilanor.android.module.api.album.items
import com.prilanor.android.view.recycler.Payload
import app.base2.ComponentAdapter
import java.util.Collections

class AlbumAdapter(
    @JvmField val viewComponent: ViewComponent,
    val viewModel: AlbumViewModel
) : ComponentAdapter<IAlbumItem, AlbumItemHolder>(viewComponent) {
    /**
     * This is created on first access to manager and is then shared by every holder this adapter
     * builds.
     */
    private val managerLazy = lazy<AlbumAdapterManager>(LazyThreadSafetyMode.NONE) {
        AlbumAdapterManager(this, viewModel)
    }

    /**
     * One shared payload instance is used both by diffPayload for equal items and as the default
     * for notifyAllChanged.
     */
    val payload = Payload<IAlbumItem>()

    fun notifyAllChanged(payload: Payload<*>? = this.payload) {
        notifyVisibleChanged(false, payload)
    }

    /**
     * AlbumItem.STYLE1 maps to the photo layout and any other AlbumItem to the select layout. A
     * new item type needs a branch here and in createViewHolder, or it throws.
     */
    override fun getFooterType(position: Int): KeyValuePair<Int, Int> {
        val item = getItem(position)
        val type = when (item) {
            is AlbumItem -> {
                if (item is AlbumItem.STYLE1) AlbumPhotoHolder.LAYOUT_ID else AlbumSelectHolder.LAYOUT_ID
            }
            is SelectedItem -> {
                SelectedItemHolder.LAYOUT_ID
            }
            is OpenCameraItem -> {
                OpenCameraItemViewHolder.layoutRes
            }
            else -> {
                throw IllegalArgumentException("不支持的 item 类型 $item")
            }
        }
        // The second value is 1 for every type.
        return KeyValuePair(type, 1)
    }

    override fun createViewHolder(itemView: View, viewType: Int): AlbumItemHolder {
        // viewType is the layout id that getFooterType returned, so the two when blocks must list
        // the same ids.
        val vh = when (viewType) {
            AlbumSelectHolder.LAYOUT_ID -> {
                AlbumSelectHolder(this, manager, itemView)
            }
            AlbumPhotoHolder.LAYOUT_ID -> {
                AlbumPhotoHolder(this, manager, itemView)
            }
            SelectedItemHolder.LAYOUT_ID -> {
                SelectedItemHolder(this, manager, itemView)
            }
            OpenCameraItemViewHolder.layoutRes -> {
                OpenCameraItemViewHolder(this, manager, itemView)
            }
            else -> {
                throw IllegalArgumentException("不支持的 item 类型 $viewType")
            }
        }
        return vh
    }

    /**
     * The item and position are ignored, and the holder decides what the tap does.
     */
    override fun onItemClick(holder: AlbumItemHolder, item: IAlbumItem, position: Int) {
        // A tap is the holder's: select, preview or open the camera.
        holder.onItemClickIntercept()
    }

    override fun moveItem(fromPosition: Int, toPosition: Int, silently: Boolean): Boolean {
        // Silent moves leave viewModel.items alone. Otherwise the adapter positions are used as
        // indices into viewModel.items, so both lists must stay aligned.
        if (!silently) {
            val items = viewModel.items
            Collections.swap(items, fromPosition, toPosition)
        }
        super.moveItem(fromPosition, toPosition, silently)
        // This reports true whatever the base class returns.
        return true
    }

    override fun canDragItem(position: Int): Boolean {
        return getItem(position) is SelectedItem
    }

    /**
     * The reordered list is published only once, at the end of the drag. For example, swapping 0
     * and 1 in [A, B, C] publishes [B, A, C].
     */
    override fun onDragFinished(position: Int) {
        super.onDragFinished(position)
        viewModel.selectedItems.setValue(viewModel.items)
    }

    /**
     * Equal items get the shared payload, so they receive a partial rebind. Unequal items get
     * null.
     */
    override fun diffPayload(oldItem: IAlbumItem?, newItem: IAlbumItem?): Payload<IAlbumItem>? {
        if (oldItem == newItem) {
            return payload
        }
        return null
    }

    // view types are the layout ids themselves
    override fun getLayoutRes(viewType: Int): Int {
        return viewType
    }

    val manager: AlbumAdapterManager by managerLazy
}
