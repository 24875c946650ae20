/*
 * Runs when the adapter attaches to a RecyclerView and binds click handling there, using the same
 * intervalMs and handler classes that ItemClickSetup uses when a RecyclerView is already attached.
 */
package com.prilanor.android.module.graphic.effect.face

import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.view.recycler.list.ListenerHolder
import com.prilanor.android.view.recycler.list.RecyclerListAdapter
import com.prilanor.android.view.recycler.multitype.ItemViewDelegate
import touch.ItemClickBinder

class ItemClickSetupLambda3(
	private val adapter: RecyclerListAdapter<*, *>,
	private val intervalMs: Long,
	private val wrapper: ListenerHolder,
	private val delegate: ItemViewDelegate,
	private val delegate2: ItemViewDelegate,
	private val fragment: FaceRecordListFragment
) : (RecyclerView) -> Unit {
	override fun invoke(recyclerView: RecyclerView) {
		val binding = ItemClickBinder.bind(recyclerView)
			.setClick(
				intervalMs,
				ItemClickSetupLambda1(adapter, delegate),
				ItemClickSetupLambda2(adapter, delegate2, fragment)
			)
		// This fills in the listener of the holder that ItemClickSetup created, so the listener is
		// set only after attachment.
		wrapper.listener = binding
	}
}
