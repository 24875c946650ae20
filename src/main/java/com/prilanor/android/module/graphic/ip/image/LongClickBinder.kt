/*
 * Binds item editing for one delegate to its adapter's RecyclerView, using HitTestItem and
 * LongClickAction. If the adapter already has a RecyclerView, the binding is made at once.
 * Otherwise an AttachCallbackHolder is registered with the adapter and makes the same binding when
 * its callback gets a RecyclerView. The listener lives in a new ListenerHolder that is stored in
 * wrapper.
 */
package com.prilanor.android.module.graphic.ip.image

import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.view.recycler.list.AttachCallbackHolder
import com.prilanor.android.view.recycler.list.EmptySubscription
import com.prilanor.android.view.recycler.list.ListenerHolder
import com.prilanor.android.view.recycler.list.RecyclerListAdapter
import com.prilanor.android.view.recycler.multitype.ItemViewDelegate
import com.prilanor.android.view.recycler.touch.itemClickBinder
import touch.ItemClickBinder

internal class LongClickBinder(
	private val item: ItemViewDelegate<*>,
	private val wrapper: ListenerHolder,
	private val fragment: IPFigureListFragment,
) : (RecyclerView) -> Unit {
	
	override fun invoke(view: RecyclerView) {
		// The RecyclerView argument is not used; the target view comes from the delegate's adapter
		// instead.
		val adapter = item.adapter
		
		val subscription = ListenerHolder()
		val binding  = adapter.recyclerView?.run {
			// RV已经添加到Window
			subscription.listener = ItemClickBinder.of(this).bindClick(
				HitTestItem(adapter, item),
				LongClickAction(adapter, item, fragment)
			)
			EmptySubscription
		} ?: run {
			// RV未添加到Window
			AttachCallbackHolder().apply {
				this.adapter = adapter
				callback = { recyclerView ->
					subscription.listener = ItemClickBinder.of(recyclerView).bindClick(
						HitTestItem(adapter, item),
						LongClickAction(adapter, item, fragment)
					)
				}
				adapter.addAttachCallback(this)
			}
		}
		subscription.setListener(binding)
		wrapper.listener = subscription
	}

	/**
	 * Alternate form that binds through the view's itemClickBinder with bindLongClick. It uses
	 * separate delegates for hit-testing and for handling, and stores the result in the given
	 * subscription.
	 */
	operator fun invoke(
		view: RecyclerView,
		adapter: RecyclerListAdapter<*>,
		subscription: ListenerHolder,
		primaryDelegate: ItemViewDelegate<*, *>,
		secondaryDelegate: ItemViewDelegate<*, *>,
	) {
		val binder = view.itemClickBinder()
		val clicked = binder.bindLongClick(
			BoundLongClickHitTest(adapter, primaryDelegate),
			BoundLongClickHandler(adapter, secondaryDelegate, fragment),
		)
		subscription.listener = clicked
	}
}
