/*
 * Runs one search from the layout's input text: it passes the keyword on, builds the result view
 * the first time, swaps the hint for the results, then drops focus and the keyboard.
 */
package com.prilanor.android.module.create.search

import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import app.util.AndroidKits

internal class SearchStartAction(
    private val layout: TemplateSearchLayout,
    private val action: (String) -> Unit
) : () -> Unit {
    override fun invoke() {
        val keyword = layout.searchInput.text.toString()
        if (keyword.isEmpty()) {
            return
        }
        action.invoke(keyword)

        // The factory is set to null after use, so the result view is built and added only on the
        // first non-empty search.
        if (layout.contentView == null && layout.contentFactory != null) {
            val view = layout.contentFactory!!.invoke()
            layout.contentView = view
            layout.contentFactory = null
            layout.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
        layout.hintView.isGone = true
        layout.contentView?.isVisible = true

        layout.searchInput.clearFocus()
        AndroidKits.hideKeyboard(layout.context, layout.searchInput)
    }
}
