/*
 * Reports an error to the user through SegmentManager.showError, passing resultAction along, but
 * ignores null errors and coroutine cancellations.
 */
package com.prilanor.android.module.segment

import java.util.concurrent.CancellationException

class SegmentImageExceptionHandler(
    private val manager: SegmentManager, private val resultAction: (String) -> Unit
) : (Throwable?) -> Unit {
    override fun invoke(error: Throwable?) {
        if (error != null && error !is CancellationException) {
            manager.showError(resultAction, error.message)
        }
    }
}
