/*
 * Bridges a PagingData source and an ItemList. Each page event from the data's flow is applied to
 * the list first, then passed on; any later change to the list is passed on as a static page
 * event. Every emitted event is tagged through pageIndex with the list version read at that
 * moment. Observers register on the list itself, and the paging calls go to data.handler.
 */
package com.prilanor.android.view.recycler.paging

import com.prilanor.android.view.recycler.internal.ThreadHelper
import com.prilanor.android.view.recycler.internal.flowOnMain
import com.prilanor.android.view.recycler.list.ItemList
import com.prilanor.android.view.recycler.list.ListObservable
import com.prilanor.android.view.recycler.list.ListUpdate
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.launch

internal class PagingListMediator<T>(
    data: PagingData<T>,
    private val list: ItemList<T>
) : ListObservable<T>, PagingMediator by data.handler {

    override fun observe(listener: ListUpdate<T>) {
        list.update(listener)
    }

    override val version: Int
        get() = list.version

    val pagingFlow = callbackFlow {
        launch {
            data.flow.collect {
                if (it is PageEvent.Insert) {
                    // 给List更新数据
                    list.update(
                        when (it.loadType) {
                            LoadType.REFRESH -> ListUpdate.SubmitList(it.data)
                            // An append inserts at the current end, so with 20 items in the list
                            // the new page goes in from index 20.
                            LoadType.APPEND -> ListUpdate.AddItems(list.items.size, it.data)
                            else -> throw NoWhenBranchMatchedException()
                        }
                    )
                }
                // Every event is sent on, not only inserts, and the list version is read after the
                // update above.
                send(it.pageIndex(list.version))
            }
        }
        // trySend does not suspend, and the unlimited buffer below means updates are not dropped
        // for lack of capacity; loadState comes from the delegated handler.
        val listener: ListCall<T> = {
            trySend(
                PageEvent.Static(pagingData = it, loadStates = loadState).pageIndex(list.version)
            )
        }
        list.addListener(listener)
        // When the collector stops, the listener is removed so list changes no longer reach the
        // closed channel.
        awaitClose {
            ThreadHelper.logThreads()
            list.listeners?.remove(listener)
        }
    }.buffer(Channel.UNLIMITED).flowOnMain()
}
