package com.prilanor.android.social.common.share

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.prilanor.android.annotation.DoNotStrip
import com.prilanor.android.common.social.SocialKits
import com.prilanor.android.social.ShareEntity
import com.prilanor.android.social.share.ShareHandler
import com.prilanor.android.system.Platform
import com.prilanor.android.third.common.Config
import app.file.FileKits
import file.utils.FileUriHelper
import v4.KwaiErrorResult
import v4.ShareListener

/**
 * 功能：分享到 YouTube
 *
 */
@DoNotStrip
class YouTubeShare : ShareHandler {
    override fun init(config: Config) {

    }

    fun isSupportShare(activity: FragmentActivity): Boolean {
        return true
    }

    override fun share(activity: FragmentActivity, entity: ShareEntity, listener: ShareListener?) {
        val platform = Platform.YouTube
        try {
            val intent = Intent(Intent.ACTION_SEND)
            intent.type = "video/*"
            if (FileKits.arePathsValid(entity.videoUri)) {
                intent.putExtra(Intent.EXTRA_STREAM, FileUriHelper.getFileUri(activity.applicationContext, entity.videoUri))
            } else {
                val errorResult = KwaiErrorResult(-1, "视频文件不存在")
                (listener as SocialKits.ShareCallback).onShareError(errorResult)
                // The early return skips setPackage and the launch, so no intent is sent for a
                // missing video.
                return
            }
            intent.setPackage(platform.packageName)
            // Request code 1 is also used by the Line and WhatsApp handlers, so the caller's
            // result handling cannot tell these shares apart by code alone.
            activity.startActivityForResult(intent, 1)
        } catch (throwable: java.lang.Exception) {
            // Exceptions are reported as code -1 with their localized message.
            val errorResult = KwaiErrorResult(-1, throwable.localizedMessage)
            (listener as SocialKits.ShareCallback?)?.onShareError(errorResult)
        }
    }
}
