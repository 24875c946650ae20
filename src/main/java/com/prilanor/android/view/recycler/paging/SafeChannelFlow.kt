/*
 * Runs block in a channelFlow, passing the flow's channel wrapped in SafeSendChannel.
 */
package com.prilanor.android.view.recycler.paging

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.flow.channelFlow

fun safeChannelFlow(block: suspend CoroutineScope.(producer: SendChannel<Any?>) -> Unit) = channelFlow<Any?> {
    block(SafeSendChannel(this))
}
