/*
 * Each collection registers its own listener on the collector and sends every state change into
 * the flow. The listener is removed when collection ends.
 */
package com.prilanor.android.common.extension.recycler

import com.prilanor.android.view.recycler.paging.LoadStateListener
import com.prilanor.android.view.recycler.paging.LoadStates
import com.prilanor.android.view.recycler.paging.PagingCollector
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/** The collector's load states as they change, while collected. */
fun PagingCollector<*>.pagingStates(): Flow<LoadStates> = callbackFlow {
    // trySend does not suspend; if the channel buffer is full, that state is dropped.
    val listener = LoadStateListener { _, states -> trySend(states) }
    addLoadStateListener(listener)
    // awaitClose keeps the flow open until the collector cancels.
    awaitClose { removeLoadStateListener(listener) }
}
