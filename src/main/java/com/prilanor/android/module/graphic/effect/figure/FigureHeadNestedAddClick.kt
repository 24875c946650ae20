/*
 * Handles the click for a row of the delegate's view type by asking the fragment to add a figure
 * head. The row comes from the view's holder, and the item from the holder's bound adapter
 * position.
 */
package com.prilanor.android.module.graphic.effect.figure

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.module.graphic.effect.entity.FigureHead
import com.prilanor.android.view.recycler.list.RecyclerListAdapter
import com.prilanor.android.view.recycler.list.RecyclerListHelper
import com.prilanor.android.view.recycler.multitype.ItemViewDelegate
import touch.findViewHolder

class FigureHeadNestedAddClick(
    private val adapter: RecyclerView.Adapter<*>,
    private val delegate: ItemViewDelegate<FigureHead, *>,
    private val fragment: FigureHeadListFragment
) : (View) -> Unit {

    override fun invoke(view: View) {
        val holder = findViewHolder(view, adapter)
        if (holder != null) {
            val adapterPosition = holder.bindingAdapterPosition
            // The adapter is assumed to be a RecyclerListAdapter, and the cast throws otherwise. A
            // missing holder or item skips the add.
            val item = RecyclerListHelper.getItemOrNull<Any>(
                adapter as RecyclerListAdapter,
                adapterPosition
            )
            if (item != null) {
                if (holder.itemViewType != delegate.typeId) {
                    return
                }
                val head = item as FigureHead
                fragment.addFigureHead()
            }
        }
    }
}
