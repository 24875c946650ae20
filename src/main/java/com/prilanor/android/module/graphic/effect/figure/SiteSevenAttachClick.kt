/*
 * Single-click handler for the deferred binding. A tap on a row of the delegate's view type calls
 * FigureHeadListFragment.addFigureHead with the fragment.
 */
package com.prilanor.android.module.graphic.effect.figure

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.module.graphic.effect.entity.FigureHead
import com.prilanor.android.view.recycler.list.RecyclerListAdapter
import com.prilanor.android.view.recycler.list.RecyclerListHelper
import com.prilanor.android.view.recycler.multitype.ItemViewDelegate
import touch.findViewHolder

class SiteSevenAttachClick(
    private val adapter: RecyclerView.Adapter<*>,
    private val delegate: ItemViewDelegate<*, *>,
    private val fragment: FigureHeadListFragment
) : (View) -> Unit {
    override fun invoke(view: View) {
        // No holder for the view, or no item at its bindingAdapterPosition, means the click is
        // ignored; the adapter must be a RecyclerListAdapter or the cast throws.
        view.findViewHolder(adapter)?.let { holder ->
            RecyclerListHelper.getItem(adapter as RecyclerListAdapter, holder.bindingAdapterPosition)?.let {
                // The item lookup runs before the view-type check, so rows of other types are
                // still looked up but then do nothing.
                if (holder.itemViewType == delegate.typeId) {
                    (it as FigureHead)
                    // The FigureHead cast only checks the item's type; the item itself is not
                    // handed to addFigureHead.
                    FigureHeadListFragment.addFigureHead(fragment)
                }
            }
        }
    }
}
