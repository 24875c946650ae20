/*
 * Bottom sheet with one delete item whose text the caller supplies, offered as a suspend call.
 * showAwaitYes adds the item, installs a dismiss callback and shows the sheet. A tap on the item
 * sets a shared flag, dismisses and resumes the caller. Any other dismissal leaves the flag unset,
 * so the callback cancels the continuation.
 */
package com.prilanor.android.module.graphic.ip.image

import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.common.widget.CommonBottomItemDialog
import app.callback.DialogCallback
import com.prilanor.android.app.core.BaseDialog
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.jvm.internal.Ref

/**
 * 内容：删除对话框
 * 特点：删除提示语可以自己设置
 */
class IPCommonDeleteDialog(
    component: ViewComponent,
    private val deleteText: String
) : CommonBottomItemDialog(component) {

    /**
     * Returns Unit only after the delete item is tapped; a dismissal without that tap makes this
     * call throw CancellationException.
     */
    suspend fun showAwaitYes() = suspendCancellableCoroutine<Unit> { cont ->
        val isYesCancel = Ref.BooleanRef()
        addItem(deleteText) {
            // Set before dismiss so the dismiss callback sees the tap and does not cancel the
            // continuation being resumed here.
            isYesCancel.element = true
            dismiss()
            cont.resume(Unit)
        }
        // Installed before show() so that every dismissal reaches the callback.
        dismissCallback = AwaitYesCallback(isYesCancel, cont)
        // If the awaiting coroutine is cancelled first, the callback is detached, so a later
        // dismiss leaves the finished continuation alone.
        cont.invokeOnCancellation {
            dismissCallback = null
        }
        show()
    }

    private class AwaitYesCallback(
        val isYesCancel: Ref.BooleanRef,
        val cont: CancellableContinuation<Unit>
    ) : DialogCallback<BaseDialog>() {
        override fun prepare(dialog: BaseDialog) {
            cont.cancel()
        }

        /**
         * After a tap the flag is already true, so the continuation just resumed is not cancelled
         * here.
         */
        override fun perform(dialog: BaseDialog) {
            if (!isYesCancel.element) {
                cont.cancel()
            }
        }

    }

}
