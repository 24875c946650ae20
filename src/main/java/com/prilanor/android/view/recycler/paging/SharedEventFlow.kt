/*
 * A hot event stream with no replay and one buffered slot that drops its oldest value. tryEmit
 * therefore never fails, and collectors that subscribe later miss earlier events.
 */
package com.prilanor.android.view.recycler.paging

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

internal class SharedEventFlow<T> {
    val mutableFlow = MutableSharedFlow<T>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    /**
     * Exposes the same flow read-only to consumers.
     */
    val flow: Flow<T> = mutableFlow
}
