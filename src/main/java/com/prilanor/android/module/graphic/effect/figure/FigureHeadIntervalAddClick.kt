/*
 * Handles the click side of the interval binding in FigureHeadIntervalAttach. It resolves the
 * row's holder and the item at its bound position, checks the delegate's view type, and then calls
 * the fragment to add a figure head.
 */
package com.prilanor.android.module.graphic.effect.figure

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.module.graphic.effect.entity.FigureHead
import com.prilanor.android.view.recycler.list.RecyclerListAdapter
import com.prilanor.android.view.recycler.list.RecyclerListHelper
import com.prilanor.android.view.recycler.multitype.ItemViewDelegate
import touch.findViewHolder

class FigureHeadIntervalAddClick(
    private val adapter: RecyclerView.Adapter<*>,
    private val delegate: ItemViewDelegate<FigureHead, *>,
    private val fragment: FigureHeadListFragment
) : (View) -> Unit {

    override fun invoke(view: View) {
        val holder = findViewHolder(view, adapter)
        if (holder != null) {
            val adapterPosition = holder.bindingAdapterPosition
            // The adapter has to be a RecyclerListAdapter for this cast. Without a holder or an
            // item, the click is dropped.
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
