/*
 * Turns a PagingCollector's load-state callbacks into a Flow that sends the current loadStates
 * first, then each update, and unregisters the listener when collection ends.
 */
package com.prilanor.android.common.extension.recycler

import com.prilanor.android.view.recycler.paging.LoadStateListener
import com.prilanor.android.view.recycler.paging.LoadStates
import com.prilanor.android.view.recycler.paging.PagingCollector
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.callbackFlow

/**
 * The unlimited buffer means trySend from the callback never fails for lack of space, so no state
 * change is dropped while the collector is slow.
 */
fun <T : Any> PagingCollector<T>.loadStatesFlow(): Flow<LoadStates> =
    callbackFlow {
        send(loadStates)
        val stateListener = LoadStateListener { _, loadStates ->
            trySend(loadStates)
        }
        this@loadStatesFlow.addLoadStateListener(stateListener)
        awaitClose {
            this@loadStatesFlow.removeLoadStateListener(stateListener)
        }
    }.buffer(Channel.UNLIMITED)

internal val withPagingAction:DefaultPagingConcatScope.()->Unit = {}
