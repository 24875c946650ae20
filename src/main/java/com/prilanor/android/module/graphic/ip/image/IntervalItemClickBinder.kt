/*
 * Installs an interval-limited click handler on a RecyclerView. Touches are hit-tested only
 * against holders of item1's view type. A click on a holder of item2's view type that has an
 * adapter item makes the fragment run runAddIPImage. The listener returned by bindInterval is
 * stored in wrapper so the caller keeps hold of it.
 */
package com.prilanor.android.module.graphic.ip.image

import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.module.entity.IPConfig
import com.prilanor.android.view.recycler.list.ListenerHolder
import com.prilanor.android.view.recycler.list.RecyclerListAdapter
import com.prilanor.android.view.recycler.list.getItem
import com.prilanor.android.view.recycler.multitype.ItemViewDelegate
import touch.ItemClickBinder
import touch.findViewHolder
import touch.hitTestView

internal class IntervalItemClickBinder(
	private val adapter: RecyclerListAdapter<*>,
	private val intervalMs: Long,
	private val wrapper: ListenerHolder,
	private val item1: ItemViewDelegate<*>,
	private val item2: ItemViewDelegate<*>,
	private val fragment: IPFigureListFragment
): (RecyclerView) -> Unit {

	override fun invoke(view: RecyclerView) {
		ItemClickBinder.of(view).bindInterval(intervalMs, { itemView, event ->
			itemView.findViewHolder(adapter)?.run {
				val matchHolder = takeIf { it.itemViewType == item1.typeId }
				hitTestView(matchHolder?.itemView, event)
			}
		}) { clickedView ->
			clickedView.findViewHolder(adapter)?.run {
				val position = bindingAdapterPosition
				adapter.getItem(position)?.let { data ->
					takeIf { it.itemViewType == item2.typeId }?.let {
						(data as IPConfig)
						fragment.runAddIPImage()
					}
				}
			}
		}.let {
			wrapper.listener = it
		}
	}
}
