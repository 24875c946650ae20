/*
 * Wraps a LoadStates flow so that every collect runs the source again through a
 * RefreshCompleteCollector around the caller's collector.
 */
package com.prilanor.android.module.message.message

import com.prilanor.android.view.recycler.paging.LoadStates
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * 当刷新成功状态后,才进行通知
 */
class RefreshCompleteFlow(
    private val source: Flow<LoadStates>
) : Flow<LoadStates> {
    override suspend fun collect(collector: FlowCollector<LoadStates>) = source.collect(
        RefreshCompleteCollector(collector)
    )
}
