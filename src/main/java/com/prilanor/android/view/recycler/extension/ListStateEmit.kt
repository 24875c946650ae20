/*
 * Wraps a ListState as a suspending function that forwards each ListData to the state's emit.
 */
package com.prilanor.android.view.recycler.extension

import com.prilanor.android.view.recycler.list.ListData
import com.prilanor.android.view.recycler.list.ListState

internal class ListStateEmit(private val receiver: ListState) : suspend (ListData<Any?>) -> Unit {
    override suspend fun invoke(data: ListData<Any?>) {
        receiver.emit(data)
    }
}
