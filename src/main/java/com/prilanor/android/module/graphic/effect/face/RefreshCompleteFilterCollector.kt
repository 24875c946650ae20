/*
 * Passes through only load-state updates whose refresh state is Complete, and drops all others.
 */
package com.prilanor.android.module.graphic.effect.face

import com.prilanor.android.view.recycler.paging.LoadState
import com.prilanor.android.view.recycler.paging.LoadStates
import kotlinx.coroutines.flow.FlowCollector

class RefreshCompleteFilterCollector(private val collector: FlowCollector<LoadStates>) :
	FlowCollector<LoadStates> {
	override suspend fun emit(value: LoadStates) {
		// Only the refresh field of the value is checked.
		if (value.refresh is LoadState.Complete) {
			collector.emit(value)
		}
	}
}
