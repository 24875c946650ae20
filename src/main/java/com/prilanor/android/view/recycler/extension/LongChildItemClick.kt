/*
 * Long-click form of the child click: passes the containing holder and its absolute adapter
 * position to block and returns block's result.
 */
package com.prilanor.android.view.recycler.extension

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**点击指定的一般View**/
private class LongChildItemClick(
    private val recycler: RecyclerView,
    private val block: (holder: RecyclerView.ViewHolder, position: Int) -> Boolean,
) : (View) -> Boolean {
    override fun invoke(clickView: View): Boolean {
        val holder = recycler.findContainingViewHolder(clickView)
        // With no containing holder, block is not called and false is returned.
        return if (null == holder) false else {
            block.invoke(holder, holder.absoluteAdapterPosition)
        }
    }
}
