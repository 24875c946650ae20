/*
 * Passes each matching payload through a new one-shot LiveData, so block is launched in scope only
 * while owner is active. Each payload waits in its own LiveData until that point.
 */
package com.prilanor.android.module.graphic.channel

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import foundation.common.android.runtime.flow.event.EventChannel
import foundation.common.android.runtime.flow.event.EventScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.consumeEach

/**
 * 订阅事件通道，匹配的事件经 LiveData 在 [owner] 活跃时派发到 [scope] 中执行
 */
class ReceiveEventLiveCollector(
    private vararg val tags: String,
    private val owner: LifecycleOwner,
    private val scope: EventScope,
    private val block: suspend CoroutineScope.(event: Any) -> Unit
) {
    
    /**
     * Must run on the main thread, since observe and the value setter both require it; the loop
     * never waits for block.
     */
    suspend fun collect() {
        EventChannel.channel.openSubscription().consumeEach { event ->
            event.payload?.let {
                if (tags.isEmpty() || tags.contains(event.tag)) {
                    // A fresh LiveData per event keeps events that arrive while owner is stopped
                    // from overwriting each other, so each one is still delivered once owner
                    // becomes active.
                    val liveData = MutableLiveData<Any>()
                    // This observer detaches after delivering its event, or when owner is destroyed.
                    liveData.observe(owner, ReceiveEventLiveObserver<Any>(liveData, scope, block))
                    // If owner is already active, delivery happens at once, before the loop reads
                    // the next event.
                    liveData.value = it
                }
            }
        }
    }
}
