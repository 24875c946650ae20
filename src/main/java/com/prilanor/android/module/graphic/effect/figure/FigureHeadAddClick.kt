/*
 * Handles a tap on a list row. It finds the row's view holder and reads the item bound at its
 * adapter position. If the row has the delegate's view type, it asks the fragment to add a figure
 * head.
 */
package com.prilanor.android.module.graphic.effect.figure

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.module.graphic.effect.entity.FigureHead
import com.prilanor.android.view.recycler.list.RecyclerListAdapter
import com.prilanor.android.view.recycler.list.RecyclerListHelper
import com.prilanor.android.view.recycler.multitype.ItemViewDelegate
import touch.findViewHolder

class FigureHeadAddClick(
    private val adapter: RecyclerView.Adapter<*>,
    private val delegate: ItemViewDelegate<FigureHead, *>,
    private val fragment: FigureHeadListFragment
) : (View) -> Unit {

    override fun invoke(view: View) {
        val holder = findViewHolder(view, adapter)
        if (holder != null) {
            val adapterPosition = holder.bindingAdapterPosition
            // The adapter must be a RecyclerListAdapter, or this cast throws. A view that is not
            // inside a holder of this adapter does nothing. So does a null item.
            val item = RecyclerListHelper.getItemOrNull<Any>(
                adapter as RecyclerListAdapter,
                adapterPosition
            )
            if (item != null) {
                // The view-type check runs only after an item is found, so rows of other types are
                // ignored as well.
                if (holder.itemViewType != delegate.typeId) {
                    return
                }
                val head = item as FigureHead
                fragment.addFigureHead()
            }
        }
    }
}
