/*
 * Invoking it resumes the held cancellable continuation with Unit, waking the suspended coroutine.
 */
package com.prilanor.android.common.extension.view

import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

private class AwaitPostResume(
    private val cont: CancellableContinuation<Unit>
) : () -> Unit {
    override fun invoke() {
        cont.resume(Unit)
    }
}
