/*
 * Forwards every value a flow emits into the given live data, casting it to a BaseSocketEvent of
 * MExtraVideoEvent.
 */
package com.prilanor.android.module.graphic.viewmodel

import app.lifecycle.ResettableLiveData
import com.prilanor.android.module.entity.MExtraVideoEvent
import com.prilanor.android.module.websocket.BaseSocketEvent
import kotlinx.coroutines.flow.FlowCollector

class ExtraVideoCollector<T>(private val liveData: ResettableLiveData<BaseSocketEvent<MExtraVideoEvent>>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // postValue may be called from any thread, so the flow can be collected off the main
        // thread.
        liveData.postValue(value as BaseSocketEvent<MExtraVideoEvent>)
    }
}
