/*
 * Restyles the common tips dialog for the must-know notice: start-aligned message, slightly looser
 * lines, bold title.
 */
package com.prilanor.android.module.pay.increases

import android.graphics.Typeface
import android.view.Gravity
import com.prilanor.android.common.common.databinding.DialogCommonTipsBinding
import com.prilanor.android.view.common.ViewUtils

internal object TipsBindingStyle : (DialogCommonTipsBinding) -> Unit {
    override fun invoke(binding: DialogCommonTipsBinding) {
        binding.tvMessage.gravity = Gravity.START
        // Adds 1dp of extra spacing between lines, and the multiplier of 1 keeps the normal line
        // height.
        binding.tvMessage.setLineSpacing(ViewUtils.dpToPx(1).toFloat(), 1f)
        binding.tvTitle.setTypeface(Typeface.DEFAULT, Typeface.BOLD)
    }
}
