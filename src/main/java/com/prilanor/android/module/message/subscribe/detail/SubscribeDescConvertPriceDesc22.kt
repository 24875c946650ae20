package com.prilanor.android.module.message.subscribe.detail

import com.prilanor.android.common.widget.spannable.StyledSpan
import com.prilanor.android.common.widget.spannable.style.FontStyle

/**
 * Styles a StyledSpan as bold text at size 20, the largest of these price styles, as a
 * (StyledSpan) -> Unit.
 */
private object SubscribeDescConvertPriceDesc22 : (StyledSpan) -> Unit {
    override fun invoke(p1: StyledSpan) = with(p1) {
        textSize = 20f
        fontStyle = FontStyle.BOLD
    }
}
