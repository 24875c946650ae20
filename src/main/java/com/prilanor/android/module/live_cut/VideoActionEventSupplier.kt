/*
 * Supplies an event bus for NamedBase items, made as a fresh MutableSharedFlow on every call.
 */
package com.prilanor.android.module.live_cut

import kotlinx.coroutines.flow.MutableSharedFlow

internal object VideoActionEventSupplier : () -> MutableSharedFlow<NamedBase> {
    /**
     * With no replay and an Int.MAX_VALUE buffer, emits never suspend, but events sent before
     * anyone subscribes are lost.
     */
    override fun invoke(): MutableSharedFlow<NamedBase> =
        MutableSharedFlow(extraBufferCapacity = Int.MAX_VALUE)
}
