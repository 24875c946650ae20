/*
 * Keeps one ListCollector per adapter, stored in the adapter's tags, and lets a list-data flow
 * hand each value it emits to that collector.
 */
package com.prilanor.android.view.recycler.list

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onEach

fun <T> obtainListCollector(adapter: RecyclerListAdapter<T, *>): ListCollector<T> {
    // The first call creates and tags a collector; later calls for the same adapter return that
    // instance.
    return adapter.getTag(LIST_COLLECTOR_KEY) as ListCollector<T>? ?: ListCollector(adapter).apply {
        adapter.setTag(LIST_COLLECTOR_KEY, this)
    }
}

fun <T> Flow<ListData<T>>.bindCollector(owner: ListCollector<T>): Flow<ListData<T>> {
    return onEach(owner::emit)
}

private val LIST_COLLECTOR_KEY = "com.prilanor.android.view.recycler.list.LIST_COLLECTOR_KEY"
