package com.prilanor.android.common.coroutine

import com.prilanor.android.logcat.Logcat
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch

private val logger = Logcat("FlowErrors", null)

/** Ends the flow on a failure, logging it (a cancellation, also one thrown to stop it, is not one). */
fun <T> Flow<T>.handleError(): Flow<T> = catch { e ->
    if (e !is CancellationException) logger.error(e.toString())
}
