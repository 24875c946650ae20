/*
 * Prepares the shared line paint for an outline pass with the border point stroke width, the
 * stroke color and stroke style.
 */
package com.prilanor.android.common.widget

import android.graphics.Paint

internal class RemovableTopPointPreDrawOutSide(
    private val removableView: RemovableView
) : () -> Unit {
    override fun invoke() {
        removableView.linePaint.strokeWidth = removableView.borderPointStrokeWith
        removableView.linePaint.color = removableView.borderPointStrokeColor
        removableView.linePaint.style = Paint.Style.STROKE
    }
}
