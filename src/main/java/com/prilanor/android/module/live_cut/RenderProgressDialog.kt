package com.prilanor.android.module.live_cut

import androidx.camera.video.internal.b_2
import com.prilanor.android.common.extension.component.showLoadingDialog

fun showRenderProgress(activity: LiveCutVideoEditActivity) {
    val loadingDialog = activity.showLoadingDialog("视频合成中").apply {
        dismissCallback2 = ExportCallback(activity)
        // The action is posted to the UI thread rather than run inline while the dialog is being
        // built.
        postUI(b_2(this, "后台执行"))
        setLoadingCancelable(true)
        show2()
    }
    // Kept on the activity so the dialog can be reached after this function returns.
    activity.loadingDialog = loadingDialog
}
