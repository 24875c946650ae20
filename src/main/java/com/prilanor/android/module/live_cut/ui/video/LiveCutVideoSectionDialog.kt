/*
 * Shows a two-option chooser and lets a coroutine suspend until the user picks one.
 * showAwaitResult shows the dialog and parks a continuation. The template option resumes it with
 * true and the smart option with false, and any other dismissal cancels it.
 */
package com.prilanor.android.module.live_cut.ui.video

import android.os.Bundle
import android.view.View
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.app.extension.DialogViewBindingLazy
import com.prilanor.android.common.base.LocalDialogBase
import com.prilanor.android.module.live_cut.databinding.DialogLiveCutVideoSelectionBinding
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

class LiveCutVideoSectionDialog(
    component: ViewComponent
) : LocalDialogBase(component) {

    private val binding = DialogViewBindingLazy(DialogLiveCutVideoSelectionBinding::class.java)
    private var continuation: CancellableContinuation<Boolean>? = null

    init {
        setViewProvider(binding)
    }

    override fun onSetupView(view: View, savedInstanceState: Bundle?) {
        super.onSetupView(view, savedInstanceState)
        binding.value.run {
            ivClose.setOnClickListener {
                dismiss()
            }
            tvSmartSelect.setOnClickListener {
                finishWithResult(false)
            }
            tvTemplateSelect.setOnClickListener {
                finishWithResult(true)
            }
        }
    }

    /**
     * Closing with the close icon throws CancellationException to the caller instead of returning.
     * Cancelling the caller's coroutine clears the continuation and dismisses the dialog.
     */
    suspend fun showAwaitResult(): Boolean {
        show()
        return suspendCancellableCoroutine { cont ->
            continuation = cont
            cont.invokeOnCancellation {
                continuation = null
                dismiss()
            }
        }
    }

    override fun onDismiss() {
        super.onDismiss()
        continuation?.cancel()
        continuation = null
    }

    private fun finishWithResult(result: Boolean) {
        // The continuation is cleared before dismiss so that onDismiss does not cancel one that
        // was already resumed.
        continuation?.resume(result)
        continuation = null
        dismiss()
    }
}
