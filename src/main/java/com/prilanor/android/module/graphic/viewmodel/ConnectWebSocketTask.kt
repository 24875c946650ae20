/*
 * Waits 2 seconds, checks the document socket client's connection status, then waits 24 more
 * seconds before deciding whether to report a network error.
 */
package com.prilanor.android.module.graphic.viewmodel

import com.prilanor.android.common.event.LoadingEvent
import com.prilanor.android.module.graphic.model.SaveState
import kotlinx.coroutines.delay
import kotlin.jvm.internal.Ref

private suspend fun DocumentViewModel.connectWebSocketTask(isCancel: Ref.BooleanRef) {
    delay(2000)

    val client = socketRepository.documentSocketClient
    if (!client.status.connected) {
        val connectedLiveData = client.status.connectedLiveData
    }
    delay(24 * 1000)
    // Set by the caller to stop the error; if still false after about 26 seconds, saving shows
    // NETWORK_ERROR and loading is hidden.
    if (!isCancel.element) {
        saveStateLiveData.value = SaveState.NETWORK_ERROR
        eventBus.dispatchChanged(LoadingEvent.LoadingState.HideLoading)
    }
}
