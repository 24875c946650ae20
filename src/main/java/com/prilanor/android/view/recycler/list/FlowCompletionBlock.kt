/*
 * Runs when one collector finishes: it closes that collector's channel and clears the field, so
 * FlowCollectBlock's single-collector check accepts the next collector.
 */
package com.prilanor.android.view.recycler.list

import kotlinx.coroutines.flow.FlowCollector

internal class FlowCompletionBlock<T : Any?> constructor(
    private val `$outer`: SingleCollectFlow<T>
) : suspend (FlowCollector<T>, Throwable?) -> Unit {
    override suspend operator fun invoke(collector: FlowCollector<T>, cause: Throwable?) {
        `$outer`.channel?.close()
        `$outer`.channel = null
    }
}
