/*
 * Handles the delete dialog's yes choice by setting the shared flag, dismissing the owner dialog,
 * and then resuming the suspended coroutine with Unit.
 */
package com.prilanor.android.module.graphic.ip.image

import com.prilanor.android.common.widget.CommonBottomItemDialog
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CancellableContinuation

private class IPImageDeleteYesHandler(
    private val isYesCancel: Ref.BooleanRef,
    private val owner: IPImageDeleteDialog,
    private val cont: CancellableContinuation<Unit>
) : (CommonBottomItemDialog) -> Unit {
    override fun invoke(dialog: CommonBottomItemDialog) {
        // The flag is set before resume, so code running after the suspension point already sees
        // it as true.
        isYesCancel.element = true
        owner.dismissDialog()
        cont.resume(Unit)
    }
}
