/*
 * Click action that puts the preview into center-crop scaling. It first updates the mode buttons,
 * then applies CENTER_CROP to the preview cover, and finally reports the new mode to the activity,
 * so the buttons and the cover already agree when the activity reacts.
 */
package com.prilanor.android.module.graphic.ui.activity

import android.widget.ImageView
import com.prilanor.android.module.ext.ScaleMode
import com.prilanor.android.module.graphic.databinding.ActGraphicEditorBinding

private class CenterCropClick(
    private val activity: AbsEditPreviewActivity,
    private val binding: ActGraphicEditorBinding
) : () -> Unit {

    override fun invoke() {
        val newMode = ScaleMode.CENTER_CROP
        AbsEditPreviewActivity.REQUEST_CODE
        activity.updateScaleModeButtons(newMode)
        binding.previewCurtain.setCoverScaleType(ImageView.ScaleType.CENTER_CROP)
        activity.onScaleModeChanged(newMode)
    }
}
