package com.prilanor.android.module.message.subscribe.detail

import com.prilanor.android.common.widget.spannable.StyledSpan
import com.prilanor.android.common.widget.spannable.style.FontStyle

/**
 * Styles a StyledSpan as bold text at size 14, the smallest of these price styles, as a
 * (StyledSpan) -> Unit.
 */
private object SubscribeDescConvertPriceDesc23 : (StyledSpan) -> Unit {
    override fun invoke(p1: StyledSpan) = with(p1) {
        textSize = 14f
        fontStyle = FontStyle.BOLD
    }
}
