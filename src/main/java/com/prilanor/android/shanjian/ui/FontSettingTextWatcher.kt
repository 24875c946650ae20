/*
 * Passes each edit to the fragment's textChangeListener. When the new text differs from the stored
 * inputText, it clears that value and posts the text as the panel label; a null Editable is
 * ignored.
 */
package com.prilanor.android.shanjian.ui

import android.text.Editable
import android.text.TextWatcher

class FontSettingTextWatcher(
    private val fragment: FontSettingFragment
) : TextWatcher {

    override fun afterTextChanged(s: Editable?) {
        val text = s?.toString() ?: return
        fragment.textChangeListener.invoke(text)
        if (text != fragment.inputText) {
            fragment.inputText = null
            fragment.panelViewModel.label.postValue(text)
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        return
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        return
    }
}
