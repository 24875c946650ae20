/*
 * Handles a long click on a RecyclerView child by resolving its view holder through the adapter,
 * reading the item at the holder's binding adapter position, and having the fragment delete that
 * item as a FigureHead.
 */
package com.prilanor.android.module.graphic.effect.figure

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.module.graphic.effect.entity.FigureHead
import com.prilanor.android.view.recycler.list.RecyclerListAdapter
import com.prilanor.android.view.recycler.list.getItem
import com.prilanor.android.view.recycler.multitype.ItemViewDelegate
import touch.findViewHolder

/** Long click on a figure head item of the delegate's view type: deletes that figure head. */
class FigureHeadDeleteClick(
    private val adapter: RecyclerView.Adapter<*>,
    private val itemViewDelegate: ItemViewDelegate<*, *>,
    private val fragment: FigureHeadListFragment
) : (View) -> Boolean {
    override fun invoke(view: View): Boolean {
        // Stays false, leaving the click unconsumed, when no holder is found, the position yields
        // no item, or the holder's view type is not the delegate's typeId.
        var result = false
        (view.findViewHolder(adapter))?.run {
            val item = (adapter as RecyclerListAdapter<*, *>).getItem(bindingAdapterPosition)
            if (item != null) {
                val holder = takeIf { it.itemViewType == itemViewDelegate.typeId }
                if(holder != null) {
                    fragment.deleteFigureHead(item as FigureHead)
                    result = true
                }
            }
        }

        return result
    }
}
