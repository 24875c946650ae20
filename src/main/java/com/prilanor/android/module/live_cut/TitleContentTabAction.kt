/*
 * Title and content tab handler: updates the tab state, then refreshes tlVideo only when the theme
 * usage is TITLE or CONTENT.
 */
package com.prilanor.android.module.live_cut

import com.prilanor.android.module.ext.Usage

internal class TitleContentTabAction(private val activity: LiveCutVideoEditActivity) : () -> Unit {
    override fun invoke() {
        activity.delegate.tabDelegate.update()

        if (activity.delegate.themeDelegate.usage == Usage.TITLE || activity.delegate.themeDelegate.usage == Usage.CONTENT) {
            activity.binding.tlVideo.refresh()
        }
    }
}
