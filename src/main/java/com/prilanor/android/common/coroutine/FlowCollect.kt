package com.prilanor.android.common.coroutine

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * Collects this flow in a new coroutine of [scope], passing every value to [action].
 */
inline fun <T> Flow<T>.launchIn(scope: CoroutineScope, crossinline action: suspend (T) -> Unit): Job =
    scope.launch {
        // Values are collected one at a time, so a slow action holds back the upstream flow;
        // cancelling the returned Job stops collection.
        collect { action(it) }
    }
