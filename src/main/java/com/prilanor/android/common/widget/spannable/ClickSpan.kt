package com.prilanor.android.common.widget.spannable

import android.view.View
import app.text.NoUnderlineClickableSpan

/** Runs [click] when its text is tapped; the text keeps the colour and size of its other spans. */
class ClickSpan(private val click: (v: View) -> Unit) : NoUnderlineClickableSpan() {
    override fun onClick(widget: View) = click(widget)
}
