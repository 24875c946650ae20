/*
 * Resolves a clicked child view to its holder through the RecyclerView itself and passes the
 * holder and its absolute adapter position to action.
 */
package com.prilanor.android.view.recycler.itemclick

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ItemClickDispatcher(
    private val recyclerView: RecyclerView,
    private val action: (holder: RecyclerView.ViewHolder, position: Int) -> Unit
) : (View) -> Unit {

    override fun invoke(view: View) {
        recyclerView.getChildViewHolder(view)?.also {
            // The position is passed on unchecked, so it can be RecyclerView.NO_POSITION.
            action.invoke(it, it.absoluteAdapterPosition)
        }
    }
}
