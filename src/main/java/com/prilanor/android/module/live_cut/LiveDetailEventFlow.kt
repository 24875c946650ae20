/*
 * Passes on only the live update events whose isDelete flag is false, so deletions never reach
 * collectors.
 */
package com.prilanor.android.module.live_cut

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter

class LiveDetailEventFlow(private val flow: Flow<LiveCutService.UpdateEvent>) : Flow<LiveCutService.UpdateEvent> by flow.filter({
    !it.isDelete
})
