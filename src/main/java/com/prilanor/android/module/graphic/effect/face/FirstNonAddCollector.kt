/*
 * Turns each load-state update into the first non-add record currently held by the fragment's
 * adapter.
 */
package com.prilanor.android.module.graphic.effect.face

import com.prilanor.android.module.graphic.effect.entity.FaceRecord
import com.prilanor.android.view.recycler.paging.LoadStates
import kotlinx.coroutines.flow.FlowCollector

class FirstNonAddCollector(
	private val collector: FlowCollector<FaceRecord>,
	private val fragment: FaceRecordListFragment
) : FlowCollector<LoadStates> {
	override suspend fun emit(value: LoadStates) {
		fragment.adapter.dataSource.items
			.find {
				!it.isAdd()
			}
			?.let {
				collector.emit(it)
			}
	}
}
