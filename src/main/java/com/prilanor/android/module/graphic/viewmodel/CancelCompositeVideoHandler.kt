package com.prilanor.android.module.graphic.viewmodel

import java.util.concurrent.CancellationException

/**
 * Prints the stack trace of any non-null error except a CancellationException, so coroutine
 * cancellation stays silent.
 */
object CancelCompositeVideoHandler : (Throwable?) -> Unit {
    override fun invoke(error: Throwable?) {
        error?.takeUnless { it is CancellationException }?.printStackTrace()
    }
}
