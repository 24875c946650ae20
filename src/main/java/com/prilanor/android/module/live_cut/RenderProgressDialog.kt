/*
 * Shows a cancelable loading dialog with ExportCallback as its callback, and stores it on the
 * activity.
 */
package com.prilanor.android.module.live_cut

import com.prilanor.android.common.extension.component.showLoadingDialog

fun showRenderProgress(activity: LiveCutVideoEditActivity) {
    val loadingDialog = activity.showLoadingDialog("视频合成中").apply {
        dismissCallback2 = ExportCallback(activity)
        setLoadingCancelable(true)
        show()
    }
    activity.loadingDialog = loadingDialog
}
