/*
 * An EditText that offers each key-up event to an optional callback first. The view's own key-up
 * handling runs only when no callback is set or the callback returns false.
 */
package com.prilanor.android.shanjian.widget

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import androidx.appcompat.widget.AppCompatEditText

class EnterEditText(
    context: Context, attrs: AttributeSet
) : AppCompatEditText(context, attrs) {

    interface KeyEventCallBack {
        fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean
    }

    @JvmField
    var keyCallback: KeyEventCallBack? = null

    fun setKeyEventCallBack(keyEventCallBack: KeyEventCallBack) {
        this.keyCallback = keyEventCallBack
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        return if (keyCallback != null) {
            // `||` short-circuits, so a true result from the callback skips super.onKeyUp and the
            // default handling for that key.
            keyCallback!!.onKeyUp(keyCode, event) || super.onKeyUp(keyCode, event)
        } else super.onKeyUp(keyCode, event)
    }
}
