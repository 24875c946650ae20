/*
 * Each call makes a new update-event SharedFlow whose huge buffer keeps emitters from suspending.
 */
package com.prilanor.android.module.live_cut

import kotlinx.coroutines.flow.MutableSharedFlow

internal val UpdateEventSharedFlow = { MutableSharedFlow<LiveCutService.UpdateEvent>(
    extraBufferCapacity = Int.MAX_VALUE) }
