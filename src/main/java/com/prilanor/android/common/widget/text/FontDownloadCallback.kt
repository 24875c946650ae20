package com.prilanor.android.common.widget.text

import android.graphics.Paint

/**
 * Puts back the paint settings that StrokeTextView's stroke and shadow passes change (written
 * from its calls).
 */
internal object FontDownloadCallback {
    fun resetPaint(paint: Paint) {
        paint.clearShadowLayer()
        paint.xfermode = null
        paint.strokeWidth = 0f
        paint.style = Paint.Style.FILL
    }
}
