/*
 * Hides the soft keyboard for the given edit text, using that view's own context and the view
 * itself.
 */
package com.prilanor.android.module.graphic.ui.fragment

import app.util.AndroidKits
import com.prilanor.android.module.graphic.widget.ClickEditText

/**
 * 隐藏软键盘的回调。
 */
internal class HideKeyboardAction(
    private val text: ClickEditText
) : () -> Unit {
    override fun invoke() {
        AndroidKits.hideKeyboard(text.context, text)
    }
}
