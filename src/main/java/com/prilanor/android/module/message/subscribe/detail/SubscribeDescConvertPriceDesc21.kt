package com.prilanor.android.module.message.subscribe.detail

import com.prilanor.android.common.widget.spannable.StyledSpan
import com.prilanor.android.common.widget.spannable.style.FontStyle

/**
 * Applies the same bold, size-15 style as SubscribeDescConvertPriceDesc11 to a StyledSpan, used as
 * a (StyledSpan) -> Unit.
 */
private object SubscribeDescConvertPriceDesc21 : (StyledSpan) -> Unit {
    override fun invoke(p1: StyledSpan) = with(p1) {
        textSize = 15f
        fontStyle = FontStyle.BOLD
    }
}
