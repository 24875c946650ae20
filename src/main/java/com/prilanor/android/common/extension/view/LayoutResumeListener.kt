package com.prilanor.android.common.extension.view

import android.view.View
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

/**
 * Resumes [continuation] on the view's next layout pass and removes itself; a cancelled
 * continuation is left alone.
 */
class LayoutResumeListener(private val continuation: CancellableContinuation<Unit>) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        v: View, left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
    ) {
        v.removeOnLayoutChangeListener(this)
        if (continuation.isActive) continuation.resume(Unit)
    }
}
