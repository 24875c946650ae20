/*
 * Applies the tag filter of ReceiveTagCollector and the LiveData hand-off of
 * ReceiveEventLiveCollector. Each non-blank, listed tag from a TagPayload message is held until
 * owner is active, then block is launched in scope with it. Nothing is delivered once owner is
 * destroyed.
 */
package com.prilanor.android.module.graphic.channel

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import foundation.common.android.runtime.flow.event.EventChannel
import foundation.common.android.runtime.flow.event.EventScope
import foundation.common.android.runtime.flow.event.TagPayload
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ReceiveTagLiveCollector(
    private vararg val tags: String,
    private val owner: LifecycleOwner,
    private val scope: EventScope,
    private val block: suspend CoroutineScope.(tag: String) -> Unit
) {
    
    /**
     * Must be called on the main thread, because observe and the value setter both require it. The
     * loop does not wait for block.
     */
    suspend fun collect() {
        val subscription = EventChannel.channel.openSubscription()
        try {
            for (event in subscription) {
                if (event.payload !is TagPayload) continue
                event.tag?.let { tag ->
                    if (tag.isBlank()) return@let
                    if (tags.contains(tag)) {
                        // One LiveData per tag means two quick sends of the same tag while owner
                        // is stopped give two deliveries, not one.
                        val liveData = MutableLiveData<String>()
                        // This observer detaches after delivering its tag, or when owner is destroyed.
                        liveData.observe(owner, object : Observer<String> {
                            override fun onChanged(value: String) {
                                // Detaching before launching limits each observer to a single
                                // delivery.
                                liveData.removeObserver(this)
                                scope.launch {
                                    block.invoke(this, value)
                                }
                            }
                        })
                        // If owner is already destroyed, observe ignored the observer, so this tag
                        // is never delivered.
                        liveData.value = tag
                    }
                }
            }
        } finally {
            // Cancelled in finally so the subscription is released on close, cancellation or
            // failure.
            subscription.cancel()
        }
    }
}
