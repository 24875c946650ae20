/*
 * A StateCallback bound to a continuation. onSuccess or onFailure marks it inactive, and onStart
 * cancels the continuation only while no outcome has arrived. Subclasses resume after calling
 * super and may override cancelContinuation.
 */
package com.prilanor.android.common.extension.dialog

import androidx.annotation.CallSuper
import app.ui.progress.StateCallback
import com.prilanor.android.app.core.BaseDialog
import kotlinx.coroutines.CancellableContinuation

open class ContinuationListener(private val continuation: CancellableContinuation<*>) : StateCallback() {
    private var active = true

    @CallSuper
    override fun onSuccess(baseDialog: BaseDialog) {
        super.onSuccess(baseDialog)
        active = false
    }

    final override fun onStart(baseDialog: BaseDialog) {
        if (active) cancelContinuation(baseDialog)
    }

    open fun cancelContinuation(baseDialog: BaseDialog) {
        continuation.cancel()
    }

    @CallSuper
    override fun onFailure(baseDialog: BaseDialog) {
        super.onFailure(baseDialog)
        active = false
    }
}
