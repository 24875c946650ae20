/*
 * Maps any holder to its itemView, so touches anywhere on the row count.
 */
package com.prilanor.android.view.recycler.extension

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**将itemView作为点击目标返回**/
private object HolderItemView3 : (RecyclerView.ViewHolder) -> View {
    override fun invoke(holder: RecyclerView.ViewHolder) = holder.itemView
}
