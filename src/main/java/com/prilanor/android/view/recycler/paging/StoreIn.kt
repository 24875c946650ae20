package com.prilanor.android.view.recycler.paging

import com.prilanor.android.view.recycler.list.ItemList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * 使用[scope]收集[Flow<PagingData<T>>]数据
 *
 * @param list 被分页控制的[ItemList],收到新的数据时会先取消并等待前一个的任务结束
 */
fun <T> Flow<PagingData<T>>.storeIn(list: ItemList<T>, scope: CoroutineScope) : Flow<PagingData<T>> {
    // Holds the collection started for the previous PagingData so it can be stopped before the
    // next one is wired to the same list.
    var previousFlow: PagingMediatorFlow<T>? = null
    return ScopedFlow(scope, map {
        // 与前一个交替
        previousFlow?.job?.cancelAndJoin()
        val data = PagingListMediator(it, list)
        val newFlow = PagingMediatorFlow(scope, data.pagingFlow, data)
        previousFlow = newFlow
        PagingData(newFlow, data)
    })
}
