/*
 * Resolves a long-clicked child to its holder through the RecyclerView and returns action's result
 * for that holder and its absolute adapter position, or false when the RecyclerView gives no
 * holder.
 */
package com.prilanor.android.view.recycler.itemclick

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class LongItemClickDispatcher(
    private val recyclerView: RecyclerView,
    private val action: (holder: RecyclerView.ViewHolder, position: Int) -> Boolean
) : (View) -> Boolean {

    override fun invoke(view: View): Boolean {
        return recyclerView.getChildViewHolder(view)?.let { action.invoke(it, it.absoluteAdapterPosition) } ?: false
    }
}
