/*
 * Wraps a load-state flow so that collectors see only emissions whose refresh state is Complete.
 */
package com.prilanor.android.module.graphic.effect.face

import com.prilanor.android.view.recycler.paging.LoadStates
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class RefreshCompleteFilterFlow(private val upstream: Flow<LoadStates>) :
	Flow<LoadStates> {
	override suspend fun collect(collector: FlowCollector<LoadStates>) {
		// Each collect creates a new filtering collector.
		upstream.collect(RefreshCompleteFilterCollector(collector))
	}
}
