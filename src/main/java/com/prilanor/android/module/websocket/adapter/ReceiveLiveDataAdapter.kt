package com.prilanor.android.module.websocket.adapter

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import websocket.Converter2
import websocket.EventStream

class ReceiveLiveDataAdapter<T> : Converter2<T, LiveData<T>> {

    /**
     * The LiveData collects only while it has an active observer, and collection restarts from the
     * stream when it becomes active again.
     */
    override fun adapt(stream: EventStream<T>): LiveData<T> {
        // forwards every value received on the stream to the LiveData
        return liveData {
            stream.asFlow().collect { value -> emit(value) }
        }
    }
}
