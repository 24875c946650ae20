/*
 * Shows a loading dialog whose hint text is the given tip and which does not close on an outside
 * tap. The binding is registered as the view provider when the dialog is built, and onSetupView
 * writes the tip into it.
 */
package com.prilanor.android.shanjian.ui.dialog

import android.os.Bundle
import android.view.View
import com.prilanor.android.app.core.BaseDialog
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.app.extension.DialogViewBindingLazy
import com.prilanor.android.common.common.R
import com.prilanor.android.common.common.databinding.DialogLoadingHintBinding

class LoadingTipDialog(component: ViewComponent, val tip: String, tag: String = "") : BaseDialog(component, tag) {

    init {
        setAnimation(R.style.ExplodeAnim)
        setCanceledOnTouchOutside(false)
    }

    val binding = DialogViewBindingLazy(DialogLoadingHintBinding::class.java).also { setViewProvider(it) }

    override fun onSetupView(view: View, savedInstanceState: Bundle?) {
        super.onSetupView(view, savedInstanceState)
        binding.value.tvHint.text = tip
    }
}
