/*
 * An EditText that tells a plain tap apart from a touch that scrolled its text. onTouchEvent marks
 * a gesture from ACTION_DOWN until ACTION_UP or ACTION_CANCEL, and scroll callbacks during that
 * gesture set flags. On ACTION_UP a scrolled gesture fires onScrollTapUp, and performClick refuses
 * the click.
 */
package com.prilanor.android.module.graphic.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatEditText
import com.prilanor.android.module.graphic.R

class ClickEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {
    /**
     * True only between ACTION_DOWN and ACTION_UP or ACTION_CANCEL, so scrolls at other times are
     * not counted.
     */
    private var tracking: Boolean = false
    private var hasScrolled = false
    /**
     * Set by scrollTo calls during a gesture, separately from onScrollChanged.
     */
    private var hasScrolledTo = false

    override fun onScrollChanged(horiz: Int, vert: Int, oldHoriz: Int, oldVert: Int) {
        super.onScrollChanged(horiz, vert, oldHoriz, oldVert)
        if (tracking) hasScrolled = true
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // The base handling runs first, and its result is returned unchanged.
        val ret = super.onTouchEvent(event)
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                hasScrolledTo = false
                hasScrolled = false
                tracking = true
            }
            MotionEvent.ACTION_CANCEL -> {
                tracking = false
            }
            MotionEvent.ACTION_UP -> {
                tracking = false
                if (hasScrolled) onScrollTapUp?.invoke()
            }
        }
        return ret
    }

    override fun performClick(): Boolean {
        // Returns false without running click listeners. It resets only hasScrolled, so
        // hasScrolledTo keeps blocking clicks until the next ACTION_DOWN.
        return if (hasScrolled || hasScrolledTo) {
            hasScrolled = false
            return false
        } else super.performClick()
    }

    override fun scrollTo(x: Int, y: Int) {
        super.scrollTo(x, y)
        if (tracking) hasScrolledTo = true
    }

    // Called when a touch that scrolled the content is lifted
    var onScrollTapUp: (()->Unit)? = null
}
