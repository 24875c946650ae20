/*
 * Copies the first returned material's mute flag onto a media image span and schedules a delayed
 * save only when the flag differs.
 */
package com.prilanor.android.module.graphic.ui.fragment

import android.text.style.ImageSpan
import com.prilanor.android.data.ValueCallback
import com.prilanor.android.module.graphic.model.Material
import com.prilanor.android.module.graphic.widget.edit.RichEditText

private class ImageSpanMuteCallback(
    private val span: ImageSpan,
    private val fragment: EditDocumentFragment
) : ValueCallback<Array<Material>> {
    override fun onComplete(result: Array<Material>) {
        // An empty result array does nothing.
        result.getOrNull(0)?.apply {
            val mute = isMute
            // Any span that is not a RichEditText.MediaImageSpan makes this cast throw.
            val mediaImageSpan = span as RichEditText.MediaImageSpan
            if (mediaImageSpan.muted != mute) {
                mediaImageSpan.muted = mute
                fragment.saveDocumentDelay(500)
            }
        }
    }
}
