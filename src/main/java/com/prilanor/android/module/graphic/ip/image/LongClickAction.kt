/*
 * Long-click handler: for a holder of the delegate's view type that has an item at its bound
 * position, it passes that item to the fragment's editConfig as an IPConfig and reports the click
 * as handled.
 */
package com.prilanor.android.module.graphic.ip.image

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.module.entity.IPConfig
import com.prilanor.android.view.recycler.list.RecyclerListAdapter
import com.prilanor.android.view.recycler.list.getItem
import com.prilanor.android.view.recycler.multitype.ItemViewDelegate
import touch.findViewHolder

internal class LongClickAction(
	private val adapter: RecyclerView.Adapter<*>,
	private val item: ItemViewDelegate<*>,
	private val fragment: IPFigureListFragment
) : (View) -> Boolean {

	override fun invoke(view: View): Boolean {
		view.findViewHolder(adapter)?.run {
			val position = bindingAdapterPosition
			(adapter as RecyclerListAdapter<*>).getItem(position)?.let { data ->
				takeIf { it.itemViewType == item.typeId }?.let {
					fragment.editConfig(data as IPConfig)
					return true
				}
			}
		}
		// Reached when there is no holder or no item, or when the holder has a different view
		// type.
		return false
	}
}
