/*
 * Completion handler for the rename job: ignores success (null) and cancellation, and prints the
 * stack trace of any other failure.
 */
package com.prilanor.android.module.graphic.adapter

import java.util.concurrent.CancellationException

class RenameInvokeOnException : (Throwable?) -> Unit {
    override fun invoke(throwable: Throwable?) {
        (throwable as? CancellationException)?.let {
            return
        }
        throwable?.printStackTrace()
    }
}
