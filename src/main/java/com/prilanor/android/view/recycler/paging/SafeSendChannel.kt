/*
 * Wraps a SendChannel so that only send changes behaviour: a ClosedSendChannelException becomes a
 * CancellationException, and every other member goes straight to the wrapped channel.
 */
package com.prilanor.android.view.recycler.paging

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.ClosedSendChannelException
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.selects.SelectClause2

/**
 * 包装[SendChannel]，发送时通道已关闭的异常会转为取消异常
 */
class SafeSendChannel<E>(val channel: SendChannel<E>) : SendChannel<E> {

    override val isClosedForSend: Boolean get() = channel.isClosedForSend

    @ExperimentalCoroutinesApi
    override fun invokeOnClose(handler: (cause: Throwable?) -> Unit) {
        channel.invokeOnClose(handler)
    }

    override suspend fun send(element: E) {
        // 通道已关闭时转为取消异常抛出
        try {
            channel.send(element)
        } catch (e: ClosedSendChannelException) {
            // A sender that hits a closed channel is cancelled instead of failing, and the
            // original exception is kept as the cause.
            throw CancellationException(e.message, e)
        }
    }

    /**
     * Sends made by select through onSend reach the wrapped channel directly, so they are not
     * converted.
     */
    override val onSend: SelectClause2<E, SendChannel<E>> get() = channel.onSend

    @Deprecated(
        level = DeprecationLevel.ERROR,
        message = "Deprecated in the favour of 'trySend' method",
        replaceWith = ReplaceWith("trySend(element).isSuccess")
    )
    @Suppress("DEPRECATION_ERROR")
    override fun offer(element: E): Boolean {
        return channel.offer(element)
    }

    /**
     * trySend reports a closed channel in its result instead of throwing, so it needs no
     * conversion.
     */
    override fun trySend(element: E) = channel.trySend(element)

    override fun close(cause: Throwable?) = channel.close(cause)
}
