/*
 * Wraps a load-state flow so that collecting it yields, for each upstream emission, the first
 * non-add record found by FirstNonAddCollector.
 */
package com.prilanor.android.module.graphic.effect.face

import com.prilanor.android.module.graphic.effect.entity.FaceRecord
import com.prilanor.android.view.recycler.paging.LoadStates
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FirstNonAddFlow(
	private val upstream: Flow<LoadStates>,
	private val fragment: FaceRecordListFragment
) : Flow<FaceRecord> {
	override suspend fun collect(collector: FlowCollector<FaceRecord>) {
		// The upstream is collected only when this flow is.
		upstream.collect(FirstNonAddCollector(collector, fragment))
	}
}
