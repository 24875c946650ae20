/*
 * Shows a two-option dialog for a web page, where reload calls the owner's callback and then
 * closes the dialog, and cancel only closes it.
 */
package com.prilanor.android.module.webview.widget

import android.os.Bundle
import android.view.View
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.common.base.LocalDialogBase
import com.prilanor.android.module.webview.R
import com.prilanor.android.module.webview.databinding.DialogWebOptionsBinding
import com.prilanor.android.app.extension.DialogViewBindingLazy

/**
 * The web page's options: reload applies the page's options and loads it again; both close the
 * dialog.
 */
class DialogWebOptions(component: ViewComponent, @JvmField val callback: OptionsCallback) : LocalDialogBase(component) {
    val binding = DialogViewBindingLazy(DialogWebOptionsBinding::class.java)

    init {
        // The binding is set as the view provider here, before onSetupView reads binding.value.
        setViewProvider(binding)
        options.contentLayoutRes = R.layout.dialog_web_options
    }

    override fun onSetupView(view: View, savedInstanceState: Bundle?) {
        super.onSetupView(view, savedInstanceState)
        // The callback runs before dismiss; cancel below never calls it.
        binding.value.tvOptionReload.setOnClickListener {
            callback.applyOptions()
            dismiss()
        }
        binding.value.tvOptionCancel.setOnClickListener {
            dismiss()
        }
    }

    interface OptionsCallback {
        fun applyOptions()
    }
}
