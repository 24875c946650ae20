/*
 * Maps a view holder to its root itemView, for use wherever a long-click target view is expected.
 */
package com.prilanor.android.view.recycler.extension

import android.view.View
import androidx.recyclerview.widget.RecyclerView

private object DoOnLongItemClickItemView : (RecyclerView.ViewHolder) -> View {
    override fun invoke(holder: RecyclerView.ViewHolder): View = holder.itemView
}
