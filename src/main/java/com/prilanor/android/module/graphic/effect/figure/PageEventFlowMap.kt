/*
 * Wraps an upstream flow of page events; every collection routes each event through a
 * PageEventFlowMapCollector before the caller's collector sees it.
 */
package com.prilanor.android.module.graphic.effect.figure

import com.prilanor.android.module.graphic.effect.entity.BodyEffect
import com.prilanor.android.view.recycler.paging.PageEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * 只改动REFRESH类型的[PageEvent.Insert]
 */
class PageEventFlowMap(
    private val upstream:Flow<PageEvent<BodyEffect>>
): Flow<PageEvent<BodyEffect>> {
    override suspend fun collect(collector: FlowCollector<PageEvent<BodyEffect>>) {
        // Upstream is collected anew for each collect call.
        upstream.collect(PageEventFlowMapCollector(collector))
    }
}
