/*
 * Turns a yes/no predicate over an adapter and view holder into swipe flags: a true result gives
 * DONT_SWIPE (0) and a false result gives DEFAULT (-1).
 */
package com.prilanor.android.view.recycler.itemtouch

import androidx.recyclerview.widget.RecyclerView.Adapter
import androidx.recyclerview.widget.RecyclerView.ViewHolder

class DisallowSwipeCallback(
    val block: (Adapter<*>, ViewHolder) -> Boolean,
    val scope: ItemTouchScope<Adapter<*>, ViewHolder>
) : (Adapter<*>, ViewHolder) -> Int {
    override fun invoke(adapter: Adapter<*>, holder: ViewHolder): Int {
        return if (block.invoke(adapter, holder)) scope.DONT_SWIPE else scope.DEFAULT
    }
}
