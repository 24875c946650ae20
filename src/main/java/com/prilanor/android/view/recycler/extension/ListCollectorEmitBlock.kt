/*
 * Holds a ListEmitter and one CollectedValue, and is called as a suspending function that takes a
 * CoroutineScope.
 */
package com.prilanor.android.view.recycler.extension

import kotlinx.coroutines.CoroutineScope

internal class ListCollectorEmitBlock constructor(
    private val emitter: ListEmitter<Any?>,
    private val value: CollectedValue<Any?>
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // Always fails with a NullPointerException.
        throw NullPointerException()
    }
}
