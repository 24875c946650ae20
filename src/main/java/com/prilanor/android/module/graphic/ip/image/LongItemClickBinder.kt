/*
 * Binds item editing with the hit test and handler written inline. A touch is tested only against
 * holders of the delegate's view type, and a click sends that holder's item to the fragment's
 * editConfig. If the adapter already has a RecyclerView, the binding happens immediately.
 * Otherwise an AttachCallbackHolder registered with the adapter does it later. The listener goes
 * into a new ListenerHolder, which is stored in wrapper.
 */
package com.prilanor.android.module.graphic.ip.image

import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.module.entity.IPConfig
import com.prilanor.android.view.recycler.list.AttachCallbackHolder
import com.prilanor.android.view.recycler.list.EmptySubscription
import com.prilanor.android.view.recycler.list.ListenerHolder
import com.prilanor.android.view.recycler.list.getItem
import com.prilanor.android.view.recycler.multitype.ItemViewDelegate
import touch.ItemClickBinder
import touch.findViewHolder
import touch.hitTestView

internal class LongItemClickBinder(
	private val item: ItemViewDelegate<*>,
	private val wrapper: ListenerHolder,
	private val fragment: IPFigureListFragment,
): (RecyclerView) -> Unit {

	override fun invoke(view: RecyclerView) {
		val adapter = item.adapter
		val subscription = ListenerHolder()
		// A null recyclerView selects the deferred path below. On the immediate path the block
		// yields EmptySubscription as the binding.
		val binding = adapter.recyclerView?.run {
			// RV已经添加到Window
			subscription.listener = ItemClickBinder.of(this).bindClick({ itemView, event ->
				itemView.findViewHolder(adapter)?.run {
					val matchHolder = takeIf { it.itemViewType == item.typeId }
					hitTestView(matchHolder?.itemView, event)
				}
			}) { view1 ->
				view1.findViewHolder(adapter)?.run {
					val position = bindingAdapterPosition
					adapter.getItem(position)?.let { data ->
						takeIf { it.itemViewType == item.typeId }?.let {
							fragment.editConfig(data as IPConfig)
							// The labelled return leaves the handler lambda with true, not invoke,
							// once the item has been sent for editing.
							return@bindClick true
						}
					}
				}
				// Returned when the holder, the item or the view-type check fails.
				false
			}
			EmptySubscription
		} ?: run {
			// RV未添加到Window
			AttachCallbackHolder().apply {
				this.adapter = adapter
				// This runs later with the attached RecyclerView, so the subscription's listener
				// is only filled at that point.
				callback = { recyclerView ->
					subscription.listener = ItemClickBinder.of(recyclerView).bindClick({ itemView, event ->
						itemView.findViewHolder(adapter)?.run {
							val matchHolder = takeIf { it.itemViewType == item.typeId }
							hitTestView(matchHolder?.itemView, event)
						}
					}) { view1 ->
						view1.findViewHolder(adapter)?.run {
							val position = bindingAdapterPosition
							adapter.getItem(position)?.let { data ->
								takeIf { it.itemViewType == item.typeId }?.let {
									fragment.editConfig(data as IPConfig)
									return@bindClick true
								}
							}
						}
						false
					}
				}
				adapter.addAttachCallback(this)
			}
		}
		subscription.setListener(binding)
		wrapper.listener = subscription
	}
}
