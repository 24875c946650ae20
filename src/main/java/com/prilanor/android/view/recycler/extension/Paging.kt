/*
 * Taps a flow of PagingData so that each page is also handed to a collector bound to the adapter.
 */
package com.prilanor.android.view.recycler.extension

import com.prilanor.android.view.recycler.list.BaseListAdapter
import com.prilanor.android.view.recycler.paging.PagingCollectorFactory
import com.prilanor.android.view.recycler.paging.PagingData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onEach

internal fun <T : Any> Flow<PagingData<T>>.onEachPaging(adapter: BaseListAdapter<T, *>): Flow<PagingData<T>> {
    // The collector is created once, when onEachPaging is called, so every collection of the
    // returned flow shares it.
    val receiver = PagingCollectorFactory.create(adapter)
    // Each value goes to the collector first and then passes downstream unchanged.
    return onEach(receiver::emit)
}
