/*
 * Presents a bottom dialog whose description text comes from the string passed under the "entity"
 * argument. Tapping agree completes the dialog with true, while the close button dismisses it with
 * no result.
 */
package com.prilanor.android.module.personal.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.View
import com.prilanor.android.app.core.AppNavigator
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.app.extension.DialogViewBindingLazy
import com.prilanor.android.common.base.LocalDialogBase
import com.prilanor.android.module.personal.databinding.DialogDouyinAuthBinding

/**
 * Bottom dialog showing an intro text passed in under the "entity" argument; the agree button
 * completes it with true, the close button only dismisses.
 */
class DouYinAuthDialog(component: ViewComponent) : LocalDialogBase(component) {

    /**
     * Set from the "entity" navigation argument; when none is given it stays null and tvDesc gets
     * a null text.
     */
    @AppNavigator.ArgumentKey("entity")
    private var intro: String? = null

    private val bindingLazy = DialogViewBindingLazy(DialogDouyinAuthBinding::class.java)
    private val binding by bindingLazy

    init {
        setViewProvider(bindingLazy)
        setGravity(Gravity.BOTTOM)
    }

    override fun onSetupView(view: View, savedInstanceState: Bundle?) {
        super.onSetupView(view, savedInstanceState)
        binding.apply {
            tvDesc.text = intro

            ivClose.setOnClickListener {
                dismiss()
            }

            tvAgree.setOnClickListener {
                complete(true)
            }
        }
    }
}
