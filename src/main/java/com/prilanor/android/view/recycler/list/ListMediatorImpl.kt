/*
 * Wraps an ItemList as a ListObservable. Submissions change the source without notifying
 * listeners. A flow that can be collected only once first sends the current list, then sends each
 * later update, each event tagged with the source's version.
 */
package com.prilanor.android.view.recycler.list

import com.prilanor.android.view.recycler.internal.flowOnMain
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.callbackFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.buffer

@PublishedApi
internal class ListMediatorImpl<T>(
    private val source: ItemList<T>
): ListObservable<T> {

    private var flowCollected = false

    override val version: Int get() = source.version

    override fun submit(update: ListUpdate<in T>) {
        source.update(update, notifyUpdates = false)
    }

    override val flow: Flow<ListEvent<T>> = callbackFlow<ListEvent<T>> {
        // The flag is never reset, so a second collection throws even after the first one has
        // ended.
        if (flowCollected) {
            error("列表更新流Flow<ListEvent<*>>只能被收集一次")
        } else {
            flowCollected = true
        }
        send(ListEvent(ListUpdate.SubmitList(source.list), source.version))
        // The unbounded buffer below keeps trySend from failing for lack of space.
        val listener: (ListUpdate<T>) -> Unit = { update ->
            trySend(ListEvent(update, source.version))
        }
        source.addListener(listener)
        awaitClose {
            source.removeListener(listener)
        }
    }.buffer(Int.MAX_VALUE).flowOnMain()
}
