/*
 * Applies one ListUpdate through a CoroutineListDiffer, either in a coroutine or right away, and
 * reports completion to an optional callback.
 */
package com.prilanor.android.view.recycler.list

import kotlinx.coroutines.launch

internal class UpdateListRunnable<T>(
    private val differ: CoroutineListDiffer<T>,
    private val update: ListUpdate<T>,
    private val callback: Function1<Throwable?, Unit>?,
    private val notifyUpdates: Boolean
) : Runnable {

    override fun run() {
        if (CoroutineListDiffer.isNonEmptyReplace(differ, update)) {
            val job = differ.scope.launch {
                updateListJob(differ, update, notifyUpdates)
            }
            // The callback receives null on normal completion, or the cancellation or failure
            // cause.
            callback?.let { job.invokeOnCompletion(callback) }
        } else {
            CoroutineListDiffer.executeFunction(differ, update, notifyUpdates, CoroutineListDiffer.UNCHANGED_PAYLOAD)
            callback?.invoke(null)
        }
    }
}
