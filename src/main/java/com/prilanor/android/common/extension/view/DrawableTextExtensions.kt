/*
 * TextView extensions for choosing compound drawables from optional resource ids, skipping text
 * writes that change nothing, and enabling span click handling. setCompoundDrawables passes its
 * four sides to resolveDrawable as indexes 0 to 3.
 */
package com.prilanor.android.common.extension.view

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.prilanor.android.common.widget.spannable.SpannableMovementMethod

/**
 * @return drawable first matched res,  otherwise [index] compound drawable , [index] compound relative drawable
 */
fun resolveDrawable(view: TextView, @DrawableRes res: Int?, index: Int): Drawable? {
    // A null id keeps the current drawable at index, or else the relative one; 0 clears that side;
    // any other id is loaded from the view's context.
    return when (res) {
        null -> view.compoundDrawables[index] ?: view.compoundDrawablesRelative[index]
        0 -> null
        else -> ContextCompat.getDrawable(view.context, res)
    }
}

fun TextView.setTextIfChanged(text: CharSequence) {
    // The view is left untouched when the text is equal, or when the new text is empty and the
    // current text is null.
    if (this.text == text) {
        return
    }

    if (this.text == null && text.isEmpty()) {
        return
    }

    this.text = text
}

fun TextView.setCompoundDrawables(
    start: Int? = null,
    top: Int? = null,
    end: Int? = null,
    bottom: Int? = null,
) {
    setCompoundDrawablesWithIntrinsicBounds(
        resolveDrawable(this, start, 0),
        resolveDrawable(this, top, 1),
        resolveDrawable(this, end, 2),
        resolveDrawable(this, bottom, 3)
    )
}

fun TextView.enableSpannableText() {
    setHighlightColor(Color.TRANSPARENT)

    isFocusable = true

    isFocusableInTouchMode = true

    // setting the movement method changes the click states, so they are restored afterwards
    val clickable = isClickable
    val longclickable = isLongClickable

    movementMethod = SpannableMovementMethod.getInstance()

    isClickable = clickable
    isLongClickable = longclickable
}
