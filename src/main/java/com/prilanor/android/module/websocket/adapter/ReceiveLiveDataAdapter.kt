package com.prilanor.android.module.websocket.adapter

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import g7.s_2
import g7.t_2
import kotlinx.coroutines.reactive.asFlow

class ReceiveLiveDataAdapter<T> : t_2<T, LiveData<T>> {

    /**
     * The LiveData collects only while it has an active observer, and collection restarts from the
     * stream when it becomes active again.
     */
    override fun a(stream: s_2<T>): LiveData<T> {
        // forwards every value received on the stream to the LiveData
        return liveData {
            stream.asFlow().collect { value -> emit(value) }
        }
    }
}
