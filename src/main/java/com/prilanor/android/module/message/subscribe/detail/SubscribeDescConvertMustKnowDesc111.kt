/*
 * Sets a StyledSpan's title size to 14 when invoked as a (StyledSpan) -> Unit.
 */
package com.prilanor.android.module.message.subscribe.detail

import com.prilanor.android.common.widget.spannable.StyledSpan

private object SubscribeDescConvertMustKnowDesc111 : (StyledSpan) -> Unit {
    override fun invoke(p1: StyledSpan) = with(p1) {
        titleSize = 14f
    }
}
