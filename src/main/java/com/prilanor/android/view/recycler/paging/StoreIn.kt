package com.prilanor.android.view.recycler.paging

import com.prilanor.android.view.recycler.list.ItemList
import com.prilanor.android.view.recycler.list.ListUpdate
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.launch

/**
 * 使用[scope]收集[Flow<PagingData<T>>]数据
 *
 * @param list 被分页控制的[ItemList],收到新的数据时会先取消并等待前一个的任务结束
 * The pages go into [list] within [scope]; each PagingData handed on starts with the list as it
 * stands, then follows its updates and the load states, so a view that collects again later finds
 * the pages loaded so far.
 */
fun <T> Flow<PagingData<T>>.storeIn(list: ItemList<T>, scope: CoroutineScope) : Flow<PagingData<T>> {
    // Holds the collection started for the previous PagingData so it can be stopped before the
    // next one is wired to the same list.
    var previousJob: Job? = null
    return map { data ->
        // 与前一个交替
        previousJob?.cancelAndJoin()
        val states = MutableStateFlow(data.handler.loadState)
        previousJob = data.flow.onEach {
            if (it is PageEvent.Insert) list.applyUpdate(
                if (it.loadType == LoadType.REFRESH) ListUpdate.SubmitList(it.data)
                else ListUpdate.AddItems(list.items.size, it.data)
            )
            states.value = it.loadStates
        }.launchIn(scope)
        PagingData(callbackFlow<PageEvent<T & Any>> {
            val listener: (ListUpdate<T>) -> Unit = {
                @Suppress("UNCHECKED_CAST")
                trySend(PageEvent.Static(it as ListUpdate<T & Any>, states.value))
            }
            list.addListener(listener)
            @Suppress("UNCHECKED_CAST")
            trySend(PageEvent.Static(ListUpdate.SubmitList(list.items) as ListUpdate<T & Any>, states.value))
            // Subscribed at once: a state set before the launch ran (a load failing at first) was dropped as the current one
            launch(start = CoroutineStart.UNDISPATCHED) { states.drop(1).collect { trySend(PageEvent.LoadStateUpdate(LoadType.APPEND, it)) } }
            awaitClose { list.removeListener(listener) }
        }.buffer(Channel.UNLIMITED), data.handler)
    }.shareIn(scope, SharingStarted.Lazily, 1)
}
