/*
 * Helpers for main-thread work.
 */
package com.prilanor.android.view.recycler.extension

import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.core.os.HandlerCompat
import androidx.core.view.OneShotPreDrawListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 * The handler is async, so its messages are not held back by sync barriers on the main looper.
 */
internal val mainHandler: Handler = HandlerCompat.createAsync(Looper.getMainLooper())

internal suspend inline fun awaitPreDraw(view: View) {
    // Suspends until the view's next pre-draw. The one-shot listener removes itself after firing,
    // and cancellation removes it if it has not fired.
    suspendCancellableCoroutine {
        val listener = OneShotPreDrawListener.add(view) {
            it.resume(Unit)
        }
        it.invokeOnCancellation {
            listener.removeListener()
        }
    }
}

/**
 * The immediate main dispatcher runs upstream work without redispatching when the caller is
 * already on the main thread.
 */
internal inline fun <T> Flow<T>.flowOnMain(): Flow<T> = this.flowOn(Dispatchers.Main.immediate)

internal inline fun isMainThread() = Looper.getMainLooper().thread === Thread.currentThread()
