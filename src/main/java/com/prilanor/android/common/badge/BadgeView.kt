/*
 * Draws a red circle with the white count into the bound view's overlay through an inner Drawable,
 * so the badge needs no room in the layout. The setters convert dp and sp to pixels when they are
 * called. They only store values, so changes show after invalidate(). bindTarget adds the drawable
 * to the target's overlay and keeps its bounds matching the target's size.
 */
package com.prilanor.android.common.badge

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.View

/** A count badge drawn in the overlay of the view given to [bindTarget]; sizes are in dp (text in sp). */
class BadgeView(context: Context) : View(context) {
    var badgeNumber = 0
    var showBadge = true
    private var offsetX = 0f
    private var padding = 0f
    private var badgeGravity = Gravity.TOP or Gravity.END
    private var strokeColor = Color.TRANSPARENT
    private var strokeWidth = 0f
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textAlign = Paint.Align.CENTER }
    private var target: View? = null
    private val density get() = resources.displayMetrics.density

    private val badge = object : Drawable() {
        override fun draw(canvas: Canvas) {
            val view = target ?: return
            // Nothing is drawn while no target is bound, while the badge is hidden, or for a zero
            // or negative count.
            if (!showBadge || badgeNumber <= 0) return
            val text = badgeNumber.toString()
            // For example, 12 px text with 2 px padding gives radius 8, a circle 16 px across.
            val radius = paint.textSize / 2 + padding
            // END, RIGHT or no horizontal gravity all fall to the else branch: the centre sits one
            // radius in from the right edge. offsetX is added in every case.
            val x = when (badgeGravity and Gravity.HORIZONTAL_GRAVITY_MASK) {
                Gravity.CENTER_HORIZONTAL -> view.width / 2f
                Gravity.START, Gravity.LEFT -> radius
                else -> view.width - radius
            } + offsetX
            // Only BOTTOM moves the badge down. TOP, CENTER_VERTICAL or none put the centre one
            // radius below the top.
            val y = if (badgeGravity and Gravity.VERTICAL_GRAVITY_MASK == Gravity.BOTTOM) view.height - radius else radius
            paint.style = Paint.Style.FILL
            paint.color = Color.RED
            canvas.drawCircle(x, y, radius, paint)
            if (strokeWidth > 0) {
                paint.style = Paint.Style.STROKE
                paint.strokeWidth = strokeWidth
                paint.color = strokeColor
                canvas.drawCircle(x, y, radius, paint)
                // The text is drawn with FILL, so the style is reset after the stroke ring.
                paint.style = Paint.Style.FILL
            }
            paint.color = Color.WHITE
            // Moves the baseline by half of (ascent + descent) to centre the digits on y. For
            // example, ascent -9 and descent 3 put the baseline at y + 3.
            canvas.drawText(text, x, y - (paint.descent() + paint.ascent()) / 2, paint)
        }

        override fun setAlpha(alpha: Int) = Unit
        override fun setColorFilter(colorFilter: ColorFilter?) = Unit
        @Deprecated("Deprecated in Java")
        override fun getOpacity() = PixelFormat.TRANSLUCENT
    }

    fun setOffsetX(dp: Float) { offsetX = dp * density }

    /**
     * scaledDensity makes the text follow the user's font scale.
     */
    fun setBadgeTextSize(sp: Float) { paint.textSize = sp * resources.displayMetrics.scaledDensity }

    fun setBadgeStroke(color: Int, widthDp: Float) {
        strokeColor = color
        strokeWidth = widthDp * density
    }

    fun setBadgePadding(dp: Float) { padding = dp * density }

    fun setBadgeGravity(gravity: Int) { badgeGravity = gravity }

    fun bindTarget(view: View) {
        target = view
        view.overlay.add(badge)
        // Before the first layout the target's size is still 0×0. The listener below sets the real
        // bounds after each layout.
        badge.setBounds(0, 0, view.width, view.height)
        view.addOnLayoutChangeListener { v, _, _, _, _, _, _, _, _ -> badge.setBounds(0, 0, v.width, v.height) }
    }

    /**
     * The badge lives in the target's overlay, so the target itself must redraw.
     */
    override fun invalidate() {
        super.invalidate()
        target?.invalidate()
    }
}
