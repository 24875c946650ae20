/*
 * Long-click form of NestedClickAction: passes only the item to action and returns its result.
 */
package com.prilanor.android.view.recycler.itemclick

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.view.recycler.list.RecyclerListAdapter
import com.prilanor.android.view.recycler.list.itemAt
import touch.findViewHolder

internal class NestedLongClickAction(
    private val adapter: RecyclerView.Adapter<*>,
    private val action: (Any) -> Boolean
) : (View) -> Boolean {

    override fun invoke(view: View): Boolean {
        // Gives false without calling action when no holder or no item is found; an adapter that
        // is not a RecyclerListAdapter makes the cast throw.
        return view.findViewHolder(adapter)?.let { holder ->
            val item = (adapter as RecyclerListAdapter<*, *>).itemAt(holder.bindingAdapterPosition)
            if (item != null) {
                action(item)
            } else false
        } ?: false
    }
}
