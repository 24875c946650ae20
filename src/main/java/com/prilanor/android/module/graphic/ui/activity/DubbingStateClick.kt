/*
 * Click action that opens the dubbing panel unless the current scene blocks it. Each blocking case
 * shows a toast and leaves the bottom state unchanged.
 */
package com.prilanor.android.module.graphic.ui.activity

import com.prilanor.android.common.helper.LocalToast
import com.prilanor.android.module.ext.VideoSpeed
import com.prilanor.android.shanjian.DubbingState

private class DubbingStateClick(
    private val activity: AbsEditPreviewActivity
) : () -> Unit {
    override fun invoke() {
        val hasRecord = !activity.documentViewModel.currentScene.value?.recordUrl.isNullOrEmpty()
        // The checks run in order: an existing recording comes first, then a dub speed equal to
        // ULTRA_QUICK; the scene's speed is used, or the document's when the scene has none.
        if (hasRecord) {
            LocalToast.show(activity.appContext, "当前场景已有录音音频，请先删除当前场景的录音")
        } else if ((activity.documentViewModel.currentScene.value?.dubSpeed
                ?: activity.document?.dubSpeed) == VideoSpeed.ULTRA_QUICK.speedName) {
            LocalToast.show(activity.appContext, "超快速度不支持配音")
        } else {
            activity.switchBottomState(DubbingState)
        }
    }
}
