/*
 * Represents a single HTTP request built from the proxy arguments and sent at most once through
 * the client's engine. await wraps enqueue in a cancellable coroutine, bridging the engine's
 * callback to the continuation. State moves from NEW through DISPATCHING to DISPATCHED, and cancel
 * acts only in DISPATCHED, stopping the stored HttpTask. cloneCall gives a new instance with the
 * same inputs for another attempt.
 */
package com.prilanor.android.httpcommon.plank

import com.prilanor.android.httpcommon.HttpClientBase
import com.prilanor.android.httpcommon.plank.response.ResponseCompat
import com.prilanor.android.httpcommon.plank.response.SuspendCallback
import com.prilanor.android.httpcommon.plank.response.combinedInterceptor
import com.prilanor.android.httpcore.internal.HttpRequest
import app.http.PollingHttpTask
import app.http2.HttpTask
import kotlinx.coroutines.suspendCancellableCoroutine
import java.io.Serializable
import java.lang.reflect.Type
import java.util.concurrent.atomic.AtomicInteger

internal class RealCall<T : Serializable>(
    private val requestFactory: RequestFactory,
    private val responseType: Type,
    private val modelType: Type,
    private val args: Array<out Any>,
    private val httpClient: HttpClientBase
) : Call<T> {
    private companion object {

        @Deprecated("")
        const val NEW = 0

        @Deprecated("")
        const val DISPATCHING = 1

        @Deprecated("")
        const val DISPATCHED = 2

        @Deprecated("")
        const val CANCELLED = 4
    }

    /**
     * Built in the constructor, so any exception from create is raised when the call is
     * constructed.
     */
    override val request: HttpRequest = requestFactory.create(args)

    private var controller: HttpTask? = null

    private val state = AtomicInteger(NEW)

    override suspend fun await(): T {
        return suspendCancellableCoroutine {
            // Registered before dispatch so that cancelling the coroutine also reaches the engine
            // task through cancel().
            it.invokeOnCancellation { cancel() }
            val combinedInterceptor = requestFactory.combinedInterceptor<T>()
            val suspendCallback = SuspendCallback<T>(it, combinedInterceptor)
            val rawCallback = ResponseCompat.getRawCallback(responseType, modelType, suspendCallback)
            // Throws IllegalArgumentException when the raw callback is not a PollingHttpTask; the
            // generic T is not checked.
            val callback = requireNotNull(rawCallback as? PollingHttpTask<T>) { "获取原始回调失败" }
            enqueue(callback)
        }
    }

    override fun cancel() {
        // The compareAndSet makes sure only one caller moves the state to CANCELLED and cancels
        // the task.
        if (state.get() == DISPATCHED && state.compareAndSet(DISPATCHED, CANCELLED)) {
            controller?.cancel()
            controller = null
        }
    }

    override fun cloneCall(): Call<T> = RealCall<T>(
        requestFactory,
        responseType, modelType,
        args,
        httpClient)

    override fun enqueue(callback: PollingHttpTask<T>?): HttpTask {
        // A second enqueue or await on the same instance throws IllegalStateException; cloneCall
        // is needed for a new attempt.
        check(state.compareAndSet(NEW, DISPATCHING)) { "enqueue()只允许被调用一次" }
        val result = httpClient.getEngine().dispatch(request, callback)
        controller = result
        // controller is stored before the state becomes DISPATCHED, so cancel, which needs
        // DISPATCHED, finds the task.
        state.compareAndSet(DISPATCHING, DISPATCHED)
        return result
    }
}
