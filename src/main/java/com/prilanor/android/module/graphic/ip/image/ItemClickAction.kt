/*
 * Click handler that maps a clicked view to its holder and its adapter item, and calls the
 * fragment's runAddIPImage only for holders of the delegate's view type.
 */
package com.prilanor.android.module.graphic.ip.image

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.module.entity.IPConfig
import com.prilanor.android.view.recycler.list.RecyclerListAdapter
import com.prilanor.android.view.recycler.list.getItem
import com.prilanor.android.view.recycler.multitype.ItemViewDelegate
import touch.findViewHolder

internal class ItemClickAction(
	private val adapter: RecyclerView.Adapter<*>,
	private val item: ItemViewDelegate<*>,
	private val fragment: IPFigureListFragment
) : (View) -> Unit {

	override fun invoke(view: View) {
		view.findViewHolder(adapter)?.run {
			val position = bindingAdapterPosition
			(adapter as RecyclerListAdapter<*>).getItem(position)?.let { data ->
				takeIf { it.itemViewType == item.typeId }?.let {
					(data as IPConfig)
					fragment.runAddIPImage()
				}
			}
		}
	}
}
