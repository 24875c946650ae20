package com.prilanor.android.module.graphic.ui.activity

import app.sticker.BackgroundSpec
import com.prilanor.android.module.entity.MBackgroundImg
import com.prilanor.android.shanjian.ColorPalette
import kotlinx.coroutines.flow.FlowCollector

private class ThemeStateCollector(
    private val activity: AbsEditPreviewActivity
): FlowCollector<BackgroundSpec> {
    override suspend fun emit(value: BackgroundSpec) {
        when(value) {
            is BackgroundSpec.ImageBackground -> {
                // The activity is told of the new image before the curtain starts loading it.
                activity.onBackgroundChanged(value.image)
                // Video backgrounds and still images take different curtain setters; both get the
                // same backgroundUrl.
                if (MBackgroundImg.isVideo(value.image)) {
                    activity.binding.previewCurtain.setBackVideo(value.image.backgroundUrl)
                } else {
                    activity.binding.previewCurtain.setBackUrl(value.image.backgroundUrl)
                }
            }
            is BackgroundSpec.ColorBackground -> {
                val v = value.colorItem.color
                activity.binding.previewCurtain.setBackColor(v)
                // The hex is padded so the activity always gets a fixed-width colour string.
                activity.onContentChanged(ColorPalette.toPaddedHex(v))
            }
        }
    }
}
