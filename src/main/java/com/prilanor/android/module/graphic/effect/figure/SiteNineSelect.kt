/*
 * Click handler that selects the tapped FigureHead row. It finds the row's holder and reads the
 * item from the RecyclerListAdapter at the holder's bindingAdapterPosition. For rows of the
 * delegate's view type, it asks the fragment's fusionViewModel to select that item.
 */
package com.prilanor.android.module.graphic.effect.figure

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.module.graphic.effect.entity.FigureHead
import com.prilanor.android.view.recycler.list.RecyclerListAdapter
import com.prilanor.android.view.recycler.list.RecyclerListHelper
import com.prilanor.android.view.recycler.multitype.ItemViewDelegate
import touch.findViewHolder

class SiteNineSelect(
    private val adapter: RecyclerView.Adapter<*>,
    private val delegate: ItemViewDelegate<*, *>,
    private val fragment: FigureHeadListFragment
) : (View) -> Unit {
    override fun invoke(view: View) {
        // A view with no holder in this adapter, or a position with no item, ends the click with
        // nothing done.
        view.findViewHolder(adapter)?.let { holder ->
            RecyclerListHelper.getItem(adapter as RecyclerListAdapter, holder.bindingAdapterPosition)?.let {
                if (holder.itemViewType == delegate.typeId) {
                    (it as FigureHead)
                    with(fragment) {
                        // An already selected figure is skipped, so tapping it again does not
                        // select it a second time.
                        if (!itemSelector.isSelected(it)) {
                            fusionViewModel.select(it)
                        }
                    }
                }
            }
        }
    }
}
