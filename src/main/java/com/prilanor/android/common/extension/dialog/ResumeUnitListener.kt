/*
 * Listener for a Unit continuation. onFailure resumes it, while onSuccess, or an onStart before
 * either outcome, cancels it; awaitConfirm builds the same mapping inline.
 */
package com.prilanor.android.common.extension.dialog

import com.prilanor.android.app.core.BaseDialog
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class ResumeUnitListener(private val continuation: CancellableContinuation<Unit>) : ContinuationListener(continuation) {

    override fun onSuccess(baseDialog: BaseDialog) {
        super.onSuccess(baseDialog)
        continuation.cancel()
    }

    override fun onFailure(baseDialog: BaseDialog) {
        super.onFailure(baseDialog)
        continuation.resume(Unit)
    }
}
