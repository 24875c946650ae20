/*
 * Image tab handler: updates the tab state, then refreshes tlVideo only when the current theme
 * usage is IMAGE.
 */
package com.prilanor.android.module.live_cut

import com.prilanor.android.module.ext.Usage

internal class ImageTabAction(private val activity: LiveCutVideoEditActivity) : () -> Unit {
    override fun invoke() {
        activity.delegate.tabDelegate.update()
        if (activity.delegate.themeDelegate.usage == Usage.IMAGE) {
            activity.binding.tlVideo.refresh()
        }
    }
}
