/*
 * Builds one shared stream of live details from three sources: close events, connection-state
 * changes and non-delete update events, each reduced to a live ID before the lookup.
 */
package com.prilanor.android.module.live_cut

import com.prilanor.android.httpcommon.plank.response.NonClientToast
import com.prilanor.android.module.live_cut.http.entity.LiveDetailEntity
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.shareIn

internal object LiveDetailEventFactory : () -> SharedFlow<LiveDetailEntity> {
    override fun invoke(): SharedFlow<LiveDetailEntity> = LiveCutService.run {
        // Upstream runs on NonClientToast only while subscribers exist; replay is zero, so late
        // subscribers miss details emitted earlier.
        LiveDetailEntityFlow(
            merge(
                LiveDetailCloseFlow(closeLiveEvent()),
                LiveDetailStateFlow(connectChangeEvent()),
                updateEvent.filter { !it.isDelete }.map { it.liveId }
            )
        )
            .flowOn(NonClientToast)
            .shareIn(coroutineScope, SharingStarted.WhileSubscribed())
    }
}
