/*
 * Maps a view holder to its root itemView, written with a block body, as the long-click target.
 */
package com.prilanor.android.view.recycler.extension

import android.view.View
import androidx.recyclerview.widget.RecyclerView

private object DoOnLongItemClickItemViewAlt : (RecyclerView.ViewHolder) -> View {
    override fun invoke(holder: RecyclerView.ViewHolder): View {
        return holder.itemView
    }
}
