package com.prilanor.android.social.douyin.share

import app.openapi.base.AwemeResponse
import com.prilanor.android.social.douyin.BaseBdEntryActivity
import v4.KwaiErrorResult
import v4.ShareListener

/** The screen the Douyin app answers a share to (the caller entry DouYinSdkHelper.share names): the answer goes to the share's listener. */
internal class BdShareEntryActivity : BaseBdEntryActivity() {

    companion object {
        /** Set by the share before it goes out. */
        @JvmField
        var shareCallback: ShareListener? = null
    }

    override fun onAuthResponse(resp: AwemeResponse) {
        backToApp()
        // 4: a share's answer; 0 shared, -2 cancelled by the user
        if (resp.type == 4) {
            val listener = shareCallback ?: return
            shareCallback = null
            when (resp.errorCode) {
                0 -> listener.onShareComplete()
                -2 -> listener.onShareCancel()
                else -> listener.onShareError(KwaiErrorResult(resp.errorCode, resp.errorMsg))
            }
        }
    }
}
