/*
 * Drives a progress dialog from download cache callbacks. It sets a message and shows the dialog
 * on start and posts progress on stop. On change it launches the APK install when complete, or
 * shows a failure toast, then dismisses the dialog.
 */
package com.prilanor.android.main.service

import com.prilanor.android.app.common.dialog.DefaultProgressDialog
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.downloader.download.CacheState
import app.download.CacheStateListener
import app.util.ActivityLauncher

class DownloadListener(val dialog: DefaultProgressDialog, val component: ViewComponent) : CacheStateListener {

    override fun onCacheStart(state: CacheState) {
        dialog.postUI { dialog.setMessage("正在下载") }
        dialog.show()
    }

    override fun onCacheStop(state: CacheState) {
        val progress = state.progress
        dialog.postUI { dialog.setProgress(progress) }
    }

    override fun onCacheChange(state: CacheState) {
        if (state.isComplete) {
            ActivityLauncher.installApk(component.appContext, state.fullAbsolutePath)
        } else if (state.code == -2) {
            component.showToast("网络异常，下载失败")
        } else {
            component.showToast("下载失败")
        }
        dialog.dismiss()
    }
}
