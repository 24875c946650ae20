/*
 * Single-click handler for the immediate binding in SiteSevenClickSetup. Tapping a FigureHead row
 * of the delegate's view type calls FigureHeadListFragment.addFigureHead on the fragment.
 */
package com.prilanor.android.module.graphic.effect.figure

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.module.graphic.effect.entity.FigureHead
import com.prilanor.android.view.recycler.list.RecyclerListAdapter
import com.prilanor.android.view.recycler.list.RecyclerListHelper
import com.prilanor.android.view.recycler.multitype.ItemViewDelegate
import touch.findViewHolder

class SiteSevenClick(
    private val adapter: RecyclerView.Adapter<*>,
    private val delegate: ItemViewDelegate<*, *>,
    private val fragment: FigureHeadListFragment
) : (View) -> Unit {
    override fun invoke(view: View) {
        view.findViewHolder(adapter)?.let { holder ->
            RecyclerListHelper.getItem(adapter as RecyclerListAdapter, holder.bindingAdapterPosition)?.let {
                if (holder.itemViewType == delegate.typeId) {
                    (it as FigureHead)
                    FigureHeadListFragment.addFigureHead(fragment)
                }
            }
        }
    }
}
