/*
 * Wraps an upstream flow of PagingData so that each emitted item's inner flow is replaced by a
 * SingleCollectFlow built in the given scope. The shared ref holds the most recent wrapper. Before
 * a new wrapper is made, the previous wrapper's job is cancelled and awaited, so the older inner
 * collection has ended before the new PagingData goes downstream.
 */
package com.prilanor.android.view.recycler.paging

import com.prilanor.android.view.recycler.list.SingleCollectFlow
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * 把上游每个PagingData中的流转换为SingleCollectFlow
 */
private class CacheInFlow(
    private val flow: Flow<PagingData<Any>>,
    private val ref: Ref.ObjectRef<SingleCollectFlow<Any>?>,
    private val scope: CoroutineScope,
) : Flow<PagingData<Any>> {

    private class Collector constructor(
        private val collector: FlowCollector<PagingData<Any>>,
        private val ref: Ref.ObjectRef<SingleCollectFlow<Any>?>,
        private val scope: CoroutineScope,
    ) : FlowCollector<PagingData<Any>> {
        /**
         * Cancel and wait before reassigning the ref, so the old job cannot run alongside the new
         * one.
         */
        override suspend fun emit(value: PagingData<Any>) {
            // 取消上一次的流
            ref.element?.job?.cancelAndJoin()
            val single = SingleCollectFlow(scope, value.flow)
            ref.element = single
            // The extra value passes through unchanged; only the flow is swapped for the wrapper.
            collector.emit(PagingData(single, value.extra))
        }
    }

    override suspend fun collect(collector: FlowCollector<PagingData<Any>>) {
        flow.collect(Collector(collector, ref, scope))
    }
}
