package com.prilanor.android.common.widget.drag

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

/**
 * Clips a view to its bounds with rounded corners of [radius] pixels (used with clipToOutline).
 */
class CornerOutlineProvider(private val radius: Float) : ViewOutlineProvider() {

    constructor(radius: Int) : this(radius.toFloat())

    override fun getOutline(view: View, outline: Outline) {
        outline.setRoundRect(0, 0, view.width, view.height, radius)
    }
}
