/*
 * Copies the first returned material's mute flag onto a video element and schedules a delayed
 * save, but only when the flag actually changed.
 */
package com.prilanor.android.module.graphic.ui.fragment

import com.prilanor.android.data.ValueCallback
import com.prilanor.android.module.graphic.model.Material
import com.prilanor.android.module.graphic.widget.edit.Element
import com.prilanor.android.module.graphic.widget.edit.VideoElement

private class ElementMuteCallback(
        private val item: Element,
        private val fragment: EditDocumentFragment
) : ValueCallback<Array<Material>> {
    override fun onComplete(result: Array<Material>) {
        // An empty result array leaves everything untouched.
        result.getOrNull(0)?.apply {
            val mute = isMute
            // Assumes the element is a VideoElement; any other Element throws ClassCastException
            // here.
            val videoElement = item as VideoElement
            if (videoElement.isMute() != mute) {
                videoElement.setMute(mute)
                fragment.saveDocumentDelay(500)
            }
        }
    }
}
