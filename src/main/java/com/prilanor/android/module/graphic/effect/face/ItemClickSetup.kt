/*
 * Wires click handling with intervalMs for one item delegate onto the adapter's RecyclerView. It
 * binds at once if a RecyclerView is attached, or later through an attach callback if not. The
 * listener and its subscription collect in a new ListenerHolder, which is finally stored in the
 * wrapper passed in.
 */
package com.prilanor.android.module.graphic.effect.face

import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.view.recycler.list.AttachCallbackHolder
import com.prilanor.android.view.recycler.list.EmptySubscription
import com.prilanor.android.view.recycler.list.ListenerHolder
import com.prilanor.android.view.recycler.multitype.ItemViewDelegate
import touch.ItemClickBinder

class ItemClickSetup(
	private val delegate: ItemViewDelegate,
	private val intervalMs: Long,
	private val wrapper: ListenerHolder,
	private val fragment: FaceRecordListFragment
) : (RecyclerView) -> Unit {
	override fun invoke(someone: RecyclerView) {
		val adapter = delegate.adapter

		val holder = ListenerHolder()
		val recyclerView = adapter.recyclerView
		val subscription = if (recyclerView == null) {
			// Not attached yet: bind the click handling once the adapter gets a RecyclerView
			val attachHolder = AttachCallbackHolder()
			val onAttached = ItemClickSetupLambda3(adapter, intervalMs, holder, delegate, delegate, fragment)
			attachHolder.adapter = adapter
			attachHolder.onAttached = onAttached
			adapter.addAttachCallback(attachHolder)
			attachHolder
		} else {
			// Already attached: click handling is bound at once, so no attach callback is needed
			// and the subscription is EmptySubscription.
			holder.listener = ItemClickBinder.bind(recyclerView)
				.setClick(
					intervalMs,
					ItemClickSetupLambda1(adapter, delegate),
					ItemClickSetupLambda2(adapter, delegate, fragment)
				)
			EmptySubscription
		}
		holder.addSubscription(subscription)

		// The wrapper receives the holder only after its subscription has been added.
		wrapper.listener = holder
	}
}
