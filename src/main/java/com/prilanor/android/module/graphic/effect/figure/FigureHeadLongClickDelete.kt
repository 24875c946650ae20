/*
 * Handles a long click on a row by asking the fragment to delete the figure head bound to it. It
 * returns whether the deletion was requested. The result is true only when all three are found: a
 * holder, a non-null item at the bound position, and the delegate's view type.
 */
package com.prilanor.android.module.graphic.effect.figure

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.module.graphic.effect.entity.FigureHead
import com.prilanor.android.view.recycler.list.RecyclerListAdapter
import com.prilanor.android.view.recycler.list.RecyclerListHelper
import com.prilanor.android.view.recycler.multitype.ItemViewDelegate
import touch.findViewHolder

class FigureHeadLongClickDelete(
    private val adapter: RecyclerView.Adapter<*>,
    private val delegate: ItemViewDelegate<FigureHead, *>,
    private val fragment: FigureHeadListFragment
) : (View) -> Boolean {

    override fun invoke(view: View): Boolean {
        var handled = false
        val holder = findViewHolder(view, adapter)
        if (holder != null) {
            val adapterPosition = holder.bindingAdapterPosition
            // Casting to RecyclerListAdapter throws for other adapter classes. A null item leaves
            // handled false.
            val item = RecyclerListHelper.getItemOrNull<Any>(
                adapter as RecyclerListAdapter,
                adapterPosition
            )
            if (item != null) {
                if (holder.itemViewType != delegate.typeId) {
                    // A row of another view type reports false, just like a view with no holder.
                    return false
                }
                // The flag is set before the delete call, so the result reflects only that the
                // request was made.
                handled = true
                val head = item as FigureHead
                fragment.deleteFigureHead(head)
            }
        }

        return handled
    }
}
