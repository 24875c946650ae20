package com.prilanor.android.module.graphic.ui.activity

import app.sticker.BackgroundSpec
import com.prilanor.android.module.entity.MBackgroundImg
import com.prilanor.android.shanjian.ColorPalette
import kotlinx.coroutines.flow.FlowCollector

internal class ThemeStateCollector(
    private val activity: AbsEditPreviewActivity
): FlowCollector<BackgroundSpec> {
    override suspend fun emit(value: BackgroundSpec) {
        when(value) {
            is BackgroundSpec.ImageBackground -> {
                // The panel hands the image to the activity (BackgroundFragment.doOnCallBack); the curtain loads it.
                // Video backgrounds and still images take different curtain setters; both get the
                // same backgroundUrl.
                if (MBackgroundImg.isVideo(value.image)) {
                    activity.binding.previewCurtain.backVideo = value.image.backgroundUrl
                } else {
                    activity.binding.previewCurtain.backUrl = value.image.backgroundUrl
                }
            }
            is BackgroundSpec.ColorBackground -> {
                val v = value.color.color
                activity.binding.previewCurtain.backColor = v
                // The hex is padded so the activity always gets a fixed-width colour string.
                activity.onContentChanged(ColorPalette.toPaddedHex(v))
            }
        }
    }
}
