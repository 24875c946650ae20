/*
 * Base holder for album cells that gives subclasses the adapter and manager and passes adapter.map
 * up to LocalRvHolderBase.
 */
package com.prilanor.android.module.album.adapter.holder

import android.view.View
import com.prilanor.android.common.base.LocalRvHolderBase
import com.prilanor.android.module.album.adapter.AlbumAdapter
import com.prilanor.android.module.album.adapter.AlbumAdapterManager
import com.prilanor.android.module.api.album.entity.IAlbumItem

abstract class BaseAlbumViewHolder<T : IAlbumItem>(
    val adapter: AlbumAdapter, val manager: AlbumAdapterManager, itemView: View
) : LocalRvHolderBase<T>(itemView, adapter.map) {

    /**
     * Read from manager.glide on every access.
     */
    val imageLoader get() = manager.glide

    open fun onLongClick(): Boolean {
        return false
    }
}
