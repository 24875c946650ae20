/*
 * Displays a number with cancel and generate buttons and reports to an optional StateCallback that
 * is set through withListener. Button handling goes to GenerateNumberClickListener with index 0
 * for cancel and 1 for generate. Every call to onDismiss also calls the callback's onStart.
 */
package com.prilanor.android.module.graphic.ui.dialog

import android.os.Bundle
import android.view.View
import app.ui.progress.StateCallback
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.app.extension.DialogViewBindingLazy
import com.prilanor.android.common.extension.dialog.AlertDialog
import com.prilanor.android.module.graphic.R
import com.prilanor.android.module.graphic.databinding.DialogGenerateNumberBinding

class GenerateNumberDialog(
    val number: Int,
    component: ViewComponent,
) : AlertDialog<GenerateNumberDialog>(component) {
    @JvmField
    var callback: StateCallback? = null

    private val bindingProvider = DialogViewBindingLazy(DialogGenerateNumberBinding::class.java)

    init {
        setViewProvider(bindingProvider)
    }

    private val binding: DialogGenerateNumberBinding get() = bindingProvider.value as DialogGenerateNumberBinding

    /**
     * Stores the callback and returns this, so the call can be chained after construction.
     */
    override fun withListener(callback: StateCallback?): GenerateNumberDialog {
        this.callback = callback
        return this
    }

    override fun onDismiss() {
        super.onDismiss()
        // The callback is null-checked because withListener is optional. The call runs on every
        // onDismiss, whatever closed the dialog.
        callback?.onStart(this)
    }

    override fun onSetupView(view: View, bundle: Bundle?) {
        super.onSetupView(view, bundle)
        // Outside taps do not close this dialog.
        setCanceledOnTouchOutside(false)
        setAnimation(R.style.FadeAnim)

        binding.tvNumber.text = number.toString()

        // Cancel reports success and generate failure before dismissing (awaitResult reads them as CANCEL and YES),
        // so the listener sees the choice ahead of the onStart fired by dismissal.
        binding.tvCancel.setOnClickListener(GenerateNumberClickListener(this, 0))
        binding.tvGenerate.setOnClickListener(GenerateNumberClickListener(this, 1))
    }
}
