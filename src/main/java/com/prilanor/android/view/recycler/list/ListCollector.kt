/*
 * Collects list snapshots from a flow and applies their update events to the adapter on the main
 * dispatcher. It remembers the last list instance and the highest event count it has applied, and
 * a new list instance resets that count. This means events that are replayed are not applied
 * twice.
 */
package com.prilanor.android.view.recycler.list

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainCoroutineDispatcher
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector

class ListCollector<T>(
    val adapter: RecyclerListAdapter<T, *>,
    val dispatcher: MainCoroutineDispatcher = Dispatchers.Main.immediate
) : FlowCollector<ListData<T>> {

    private var lastCount = 0
    private var lastList: ListObservable<T>? = null

    init {
        adapter.addListener(ListCollectorListener<T>(this))
    }

    override suspend fun emit(value: ListData<T>) {
        withContext(dispatcher.immediate) {
            // The check is by identity, so a different list object restarts counting at zero and
            // all of its events apply.
            if (lastList !== value.list) {
                lastCount = 0
                lastList = value.list
            }
            value.events.collect {
                val count = it.count
                // Example: once counts 1 to 3 are applied, replayed events with count 2 or 3 are
                // skipped and only count 4 applies.
                if (count > lastCount) {
                    adapter.applyUpdate(it.update, false)
                    lastCount = count
                }
            }
        }
    }
}
