/*
 * Turns every live update event into its liveId, deleted ones included, since nothing filters
 * first.
 */
package com.prilanor.android.module.live_cut

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class LiveDetailIdFlow(private val flow: Flow<LiveCutService.UpdateEvent>) : Flow<String> by flow.map({ it.liveId })
