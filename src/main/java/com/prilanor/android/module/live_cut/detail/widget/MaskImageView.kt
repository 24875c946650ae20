/*
 * Draws the image normally, then paints maskColor over the whole canvas to tint the cover; the
 * default transparent color leaves the image unchanged.
 */
package com.prilanor.android.module.live_cut.detail.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/** 带遮罩的视频图片封面显示 */
class MaskImageView @JvmOverloads constructor(
	context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {
	
	var maskColor: Int = Color.TRANSPARENT
		set(value) {
			field = value
			invalidate()
		}
	
	override fun draw(canvas: Canvas) {
		super.draw(canvas)
		// Painted after super.draw so the mask lies over the image, not under it.
		canvas.drawColor(maskColor)
	}
}
