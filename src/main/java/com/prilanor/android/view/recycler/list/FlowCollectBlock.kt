package com.prilanor.android.view.recycler.list

import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.launch

internal class FlowCollectBlock<T : Any?> constructor(private val `$outer`: SingleCollectFlow<T>) :
    suspend (FlowCollector<T>) -> Unit {
    public override suspend operator fun invoke(collector: FlowCollector<T>) {
        // A source whose shared job has finished cannot be collected again.
        if (`$outer`.completed) throw IllegalArgumentException(
            "CancelableFlow已完成，不能再被收集。"
                    .toString()
        )
        // A channel is set only while a collector is attached, so a second concurrent collector is
        // rejected.
        if (`$outer`.channel != null) throw IllegalArgumentException(
            "CancelableFlow只能被一个收集器收集。".toString()
        )
        `$outer`.collectFrom(collector)
        // The default channel is a rendezvous channel, so each send waits until this collector
        // takes the value. It is set before the source starts, which may run at once on the
        // immediate dispatcher.
        val channel: Channel<T> = Channel()
        `$outer`.channel = channel
        // The source is collected by a single job; each collector reads it through its own channel.
        if (`$outer`.job == null) {
            // Starts the source collection once; later collectors reuse this job instead of
            // restarting the source.
            val job: Job = `$outer`.scope.launch(`$outer`.dispatcher.immediate) { LaunchJobBlock(`$outer`)(this) }
            // Marks the flow completed and detaches the channel when the job ends, whether
            // normally, by error or by cancellation.
            job.invokeOnCompletion(LaunchCompletionBlock<T>(`$outer`))
            `$outer`.job = job
        }
        collector.emitAll(channel)
    }
}
