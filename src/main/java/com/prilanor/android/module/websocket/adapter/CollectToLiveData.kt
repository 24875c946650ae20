package com.prilanor.android.module.websocket.adapter

import androidx.lifecycle.LiveDataScope
import websocket.EventStream

/**
 * Collects every event of the [EventStream] and emits it into the [LiveDataScope].
 */
internal suspend fun LiveDataScope<Any>.collectToLiveData(stream: EventStream<Any>) {
  // Each emit suspends until the LiveData value is set, so events are not skipped here.
  stream.asFlow().collect { event -> emit(event) }
}
