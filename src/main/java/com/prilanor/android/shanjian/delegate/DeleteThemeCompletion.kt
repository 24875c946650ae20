/*
 * Handles the end of a delete job. A null error (success) and a cancellation do nothing, and any
 * other error shows a failure toast.
 */
package com.prilanor.android.shanjian.delegate

import java.util.concurrent.CancellationException

class DeleteThemeCompletion(
    private val delegate: ThemeActionDelegate
) : (Throwable?) -> Unit {

    override fun invoke(error: Throwable?) {
        error ?: return
        if (error !is CancellationException) {
            delegate.viewComponent.showToast("删除失败")
        }
    }
}
