/*
 * Runs when the shared source job ends, with or without an error; once completed is set,
 * FlowCollectBlock rejects every later collector.
 */
package com.prilanor.android.view.recycler.list

internal class LaunchCompletionBlock<T : Any?> constructor(
    private val `$outer`: SingleCollectFlow<T>
) : Function1<Throwable?, Unit> {
    override operator fun invoke(error: Throwable?) {
        `$outer`.completed = true
        `$outer`.job = null
        `$outer`.channel?.close()
        `$outer`.channel = null
    }
}
