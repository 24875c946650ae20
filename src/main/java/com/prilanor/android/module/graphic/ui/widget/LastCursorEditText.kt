/*
 * Moves the caret to the end of the text whenever the field gains focus, and again on the first
 * finger lift after that, since the tap that focused the field can place the caret where it
 * landed.
 */
package com.prilanor.android.module.graphic.ui.widget

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatEditText
import com.prilanor.android.module.graphic.R

class LastCursorEditText @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {

    /**
     * Set when focus is gained and cleared by the next ACTION_UP, so only the first tap after
     * focusing has its caret moved.
     */
    private var hasFocusPendingMoveCursor = false

    override fun onFocusChanged(focused: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect)
        if (focused) {
            hasFocusPendingMoveCursor = true
            setSelection(getText()?.length ?: 0)
        }
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        val result = super.onTouchEvent(event)
        if (event?.action == MotionEvent.ACTION_UP && hasFocusPendingMoveCursor) {
            setSelection(getText()?.length ?: 0)
            hasFocusPendingMoveCursor = false
        }
        return result
    }
}
