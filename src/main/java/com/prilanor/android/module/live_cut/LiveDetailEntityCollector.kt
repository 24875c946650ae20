/*
 * Turns each incoming live ID into a fetched live detail and emits it, so downstream only ever
 * receives details whose lookup succeeded.
 */
package com.prilanor.android.module.live_cut

import com.prilanor.android.module.live_cut.http.entity.LiveDetailEntity
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.FlowCollector

class LiveDetailEntityCollector(
    private val collector: FlowCollector<LiveDetailEntity>
) : FlowCollector<String> {

    override suspend fun emit(value: String) {
        // Failed lookups are skipped; cancellation still propagates.
        val result = try {
            LiveCutService.run {
                // checkLiveId runs before getLiveDetail, so if it throws, the detail request is
                // never sent for that ID.
                repository.checkLiveId(value)
                repository.service.getLiveDetail(value)
            }
        } catch (e: Throwable) {
            if (e is CancellationException) throw e
            null
        }
        
        result?.let {
            collector.emit(it)
        }
    }
}
