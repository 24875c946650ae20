/*
 * Forwards each emitted flow value, with the stored view component, to the view model's
 * handleSaveEvent.
 */
package com.prilanor.android.module.graphic.viewmodel

import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.module.websocket.BaseSocketEvent
import kotlinx.coroutines.flow.FlowCollector

class SaveEventCollector<T>(
    private val model: DocumentViewModel,
    private val component: ViewComponent
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // Values that are not BaseSocketEvent throw ClassCastException.
        model.handleSaveEvent(component, value as BaseSocketEvent)
    }
}
