/*
 * Is the body of the single job that collects the source, and sends each value through
 * LaunchCollector into the current collector's channel.
 */
package com.prilanor.android.view.recycler.list

import kotlinx.coroutines.CoroutineScope

internal class LaunchJobBlock<T : Any?> constructor(private val `$outer`: SingleCollectFlow<T>) :
    suspend (CoroutineScope) -> Unit {
    public override suspend operator fun invoke(coroutineScope: CoroutineScope) {
        `$outer`.source.collect(LaunchCollector(`$outer`))
    }
}
