/*
 * Turns dialogs into suspending calls and binds loading dialogs to a Job. The await functions
 * attach a ContinuationListener that resumes or cancels the waiting coroutine, then show the
 * dialog. The show functions dismiss the dialog when the job completes, and they detach from the
 * job when dismissCallback2's onStart fires first.
 */
package com.prilanor.android.common.extension.dialog

import androidx.annotation.MainThread
import app.ui.progress.StateCallback
import com.prilanor.android.app.core.BaseDialog
import com.prilanor.android.common.base.LocalLoadingDialog
import com.prilanor.android.common.widget.CommonAlertDialog
import kotlinx.coroutines.Job
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 * 扩展对话框常用方法，封装成协程方法<p>
 */

/**
 * 结果返回
 */
suspend fun AlertDialog<*>.awaitResult() =
    suspendCancellableCoroutine<ClickResult> { cont ->
        withListener(object : ContinuationListener(cont) {
            // An onStart that comes before any outcome resumes with OTHER instead of cancelling
            // the caller.
            override fun cancelContinuation(baseDialog: BaseDialog) {
                cont.resume(ClickResult.OTHER)
            }

            // onSuccess resumes with CANCEL and onFailure resumes with YES; each super call first
            // marks the listener inactive.
            override fun onSuccess(baseDialog: BaseDialog) {
                super.onSuccess(baseDialog)
                cont.resume(ClickResult.CANCEL)
            }

            override fun onFailure(baseDialog: BaseDialog) {
                super.onFailure(baseDialog)
                cont.resume(ClickResult.YES)
            }
        }).show()
    }

/**
 * Requires a CommonAlertDialog and sets its dialogCallback directly. It returns only on onFailure,
 * while onSuccess or an early onStart cancels the caller.
 */
suspend fun AlertDialog<*>.awaitConfirm() = suspendCancellableCoroutine<Unit> { cont ->
    (this as CommonAlertDialog).dialogCallback = object : ContinuationListener(cont) {
        override fun onSuccess(baseDialog: BaseDialog) {
            super.onSuccess(baseDialog)
            cont.cancel()
        }

        override fun onFailure(baseDialog: BaseDialog) {
            super.onFailure(baseDialog)
            cont.resume(Unit)
        }
    }
    show()
}

/**
 * 显示在任务之内，任务完成自动取消
 * 加载的时候，可手动点击取消
 */
@MainThread
fun LocalLoadingDialog.showCancelIn(job: Job) {
    setLoadingCancelable(true)
    // When the job completes, the callback is cleared first so dismiss does not cancel the job
    // again.
    val handle = job.invokeOnCompletion {
        dismissCallback2 = null
        dismiss()
    }
    dismissCallback2 = object : StateCallback() {
        override fun onStart(baseDialog: BaseDialog) {
            dismissCallback2 = null
            handle.dispose()
            job.cancel()
        }
    }
    show()
}

/**
 * 显示在任务之内，任务完成自动取消
 * 加载的时候，后退键不可取消
 */
@MainThread
fun LocalLoadingDialog.showIn(job: Job) {
    val handle = job.invokeOnCompletion {
        dismissCallback2 = null
        dismiss()
    }
    // Same wiring as showCancelIn, but a dismissal only detaches from the job and leaves it
    // running.
    dismissCallback2 = object : StateCallback() {
        override fun onStart(baseDialog: BaseDialog) {
            dismissCallback2 = null
            handle.dispose()
        }
    }
    show()
}
