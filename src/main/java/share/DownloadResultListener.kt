package share

import app.download.CacheStateListener
import com.prilanor.android.downloader.download.CacheState
import com.prilanor.android.shanjian.share.ShareDialog

/**
 * Download of a share image that has no local file yet: a finished file's path goes to the
 * callback (which saves it to the album); a failed one shows a toast on the dialog's component.
 */
class DownloadResultListener(val dialog: ShareDialog, val callback: ResultCallback) : CacheStateListener {

    override fun onCacheStart(state: CacheState) {}

    override fun onCacheStop(state: CacheState) {}

    override fun onCacheChange(state: CacheState) {
        if (state.isComplete) {
            callback.onReceiveValue(state.fullAbsolutePath)
        } else {
            dialog.component.showToast("下载失败")
        }
    }
}
