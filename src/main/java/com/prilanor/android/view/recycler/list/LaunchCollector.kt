package com.prilanor.android.view.recycler.list

import java.util.concurrent.CancellationException

import kotlinx.coroutines.channels.ClosedSendChannelException
import kotlinx.coroutines.flow.FlowCollector

internal class LaunchCollector<T : Any?> constructor(private val `$outer`: SingleCollectFlow<T>) :
    FlowCollector<T> {
    public override suspend fun emit(value: T) {
        // Runs before sending, so the value is handled even when no collector is attached and the
        // channel is null.
        `$outer`.emitValue(value)
        try {
            `$outer`.channel?.send(value)
        } catch (_: CancellationException) {
            // The receiving side is gone; the value is dropped.
        } catch (_: ClosedSendChannelException) {
            // The channel was closed; the value is dropped.
        }
    }
}
