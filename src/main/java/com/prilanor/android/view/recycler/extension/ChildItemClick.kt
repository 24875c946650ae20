/*
 * Calls block with the holder in this RecyclerView that contains the clicked view, plus its
 * absolute adapter position.
 */
package com.prilanor.android.view.recycler.extension

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**点击指定的一般View**/
private class ChildItemClick(
    private val recycler: RecyclerView,
    private val block: (holder: RecyclerView.ViewHolder, position: Int) -> Unit,
) : (View) -> Unit {
    override fun invoke(clickView: View) {
        val holder = recycler.findContainingViewHolder(clickView)
        // A view outside every item of this RecyclerView gives no callback.
        if (null != holder) block.invoke(holder, holder.absoluteAdapterPosition)
    }
}
