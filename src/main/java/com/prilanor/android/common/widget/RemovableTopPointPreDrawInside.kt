/*
 * Sets the shared line paint to fill style in the border point color and leaves the stroke width
 * unchanged.
 */
package com.prilanor.android.common.widget

import android.graphics.Paint

internal class RemovableTopPointPreDrawInside(
    private val removableView: RemovableView
) : () -> Unit {
    override fun invoke() {
        removableView.linePaint.style = Paint.Style.FILL
        removableView.linePaint.color = removableView.borderPointColor
    }
}
