/*
 * Creates a new, empty live data holder on each call, typed for single socket events carrying
 * DocumentCreateVideoEvent.
 */
package com.prilanor.android.module.graphic.viewmodel

import androidx.lifecycle.MutableLiveData
import com.prilanor.android.module.entity.DocumentCreateVideoEvent
import com.prilanor.android.module.websocket.SingleSocketEvent

object CreateVideoEventFactory : () -> MutableLiveData<SingleSocketEvent<DocumentCreateVideoEvent>> {
    override fun invoke() = MutableLiveData<SingleSocketEvent<DocumentCreateVideoEvent>>()
}
