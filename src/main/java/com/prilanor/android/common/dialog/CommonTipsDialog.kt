/*
 * A one-button tip dialog. Its title, message, spacing, gravity and button text are plain
 * properties that onSetupView copies into the bound views. They must be set before the view is set
 * up; later changes reach the screen only through binding. withBinding shows the dialog and then
 * lets the caller edit the bound views directly.
 */
package com.prilanor.android.common.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.View
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.app.extension.DialogViewBindingLazy
import com.prilanor.android.common.base.LocalDialogBase
import com.prilanor.android.common.common.R
import com.prilanor.android.common.common.databinding.DialogCommonTipsBinding
import com.prilanor.android.common.extension.view.setTouchScaleDefault
import com.prilanor.android.view.common.ViewUtils.dpToPx

class CommonTipsDialog(component: ViewComponent) : LocalDialogBase(component) {

    fun interface OnKnowListener {
        fun onKnow()
    }

    private val bindingLazy = DialogViewBindingLazy(DialogCommonTipsBinding::class.java)
    val binding: DialogCommonTipsBinding
        get() = bindingLazy.value
    var knowListener: OnKnowListener? = null
    var title = ""
    var message = ""
    var buttonText = "知道了"
    /**
     * The 7dp is converted to pixels once, when the dialog is created.
     */
    var lineSpacing = dpToPx(7).toFloat()
    var messageGravity = Gravity.CENTER

    init {
        setViewProvider(bindingLazy)
        setDimAmount(0.5f)
        setGravity(Gravity.CENTER)
        setCanceledOnTouchOutside(false)
        setAnimation(R.style.FadeAnim)
    }

    fun withBinding(builder: DialogCommonTipsBinding.() -> Unit) {
        show()
        binding.builder()
    }

    override fun onSetupView(contentView: View, bundle: Bundle?) {
        super.onSetupView(contentView, bundle)

        binding.tvTitle.text = title
        binding.tvMessage.text = message
        // Adds lineSpacing pixels between lines with a multiplier of 1, so 7dp at density 2 adds
        // 14px.
        binding.tvMessage.setLineSpacing(lineSpacing, 1f)
        binding.tvMessage.gravity = messageGravity
        binding.tvKnow.text = buttonText

        binding.tvKnow.setOnClickListener {
            // Closed before the listener runs, so a listener that opens another dialog does not
            // overlap this one.
            dismiss()
            knowListener?.onKnow()
        }
        binding.tvKnow.setTouchScaleDefault()

        var spaceExtra = binding.tvMessage.lineSpacingExtra
    }
}
