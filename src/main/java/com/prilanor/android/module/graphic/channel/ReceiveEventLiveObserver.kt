/*
 * Delivers a single LiveData value, then detaches and launches block with that value in scope.
 */
package com.prilanor.android.module.graphic.channel

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import foundation.common.android.runtime.flow.event.EventScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ReceiveEventLiveObserver<T : Any>(
    private val liveData: LiveData<T>,
    private val scope: EventScope,
    private val block: suspend CoroutineScope.(value: T) -> Unit
) : Observer<T> {
    
    override fun onChanged(value: T) {
        // Removing itself first makes delivery one-shot; block runs later in its own coroutine,
        // not inside this callback.
        liveData.removeObserver(this)
        scope.launch {
            block.invoke(this, value)
        }
    }
}
