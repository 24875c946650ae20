/*
 * Receives ListStateChange values as a one-argument function and keeps the ListStateHolder it was
 * built with.
 */
package com.prilanor.android.view.recycler.extension

import com.prilanor.android.view.recycler.list.ListStateChange

internal class ListStateListener constructor(
    private val holder: ListStateHolder<Any>
) : Function1<ListStateChange<Any>, Unit> {
    override fun invoke(change: ListStateChange<Any>) {
        // Always fails with a NullPointerException.
        throw NullPointerException()
    }
}
