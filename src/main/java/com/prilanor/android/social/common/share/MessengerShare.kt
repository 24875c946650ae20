/*
 * Shares an image or a video to Messenger through ACTION_SEND, adding the entity's title and
 * content as extras. An image file takes priority: a non-empty getImageFile() is attached without
 * a validity check. Otherwise the video path must pass FileKits.arePathsValid. With neither, the
 * listener gets a -1 error and nothing is started. Any exception, including Messenger not being
 * installed, is caught and reported the same way.
 */
package com.prilanor.android.social.common.share

import android.content.Intent
import android.text.TextUtils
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

@DoNotStrip
class MessengerShare : ShareHandler {
    override fun init(config: Config) {

    }

    fun isSupportShare(activity: FragmentActivity): Boolean {
        return true
    }

    override fun share(activity: FragmentActivity, entity: ShareEntity, listener: ShareListener?) {

        val platform = Platform.Messenger
        try {
            // 分享到Messenger，通过 ACTION_SEND
            val intent = Intent(Intent.ACTION_SEND)
            // 设置分享文件mime类型 为视频/图片/文本
            intent.type  = "video/*,image/*,text/plain"
            // Title and text are set before the attachment is chosen, so they go along with
            // whichever file is sent.
            intent.putExtra(Intent.EXTRA_TITLE, entity.title)
            intent.putExtra(Intent.EXTRA_TEXT, entity.content)


            // 判断是分享视频还是图片
            if (!TextUtils.isEmpty(entity.getImageFile())) {
                intent.putExtra(Intent.EXTRA_STREAM, FileUriHelper.getFileUri(activity.applicationContext, entity.getImageFile()))
            } else if (FileKits.arePathsValid(entity.videoUri)) {
                intent.putExtra(Intent.EXTRA_STREAM, FileUriHelper.getFileUri(activity.applicationContext, entity.videoUri))
            } else {
                val errorResult = KwaiErrorResult(-1, "分享文件不存在")
                (listener as SocialKits.ShareCallback?)?.onShareError(errorResult)
                return
            }
            intent.setPackage(platform.packageName)
            // setPackage limits resolution to Messenger. Plain startActivity is used, so no result
            // comes back, unlike the Line and YouTube handlers.
            activity.startActivity(intent)
        } catch (throwable: Exception) {
            val errorResult = KwaiErrorResult(-1, throwable.localizedMessage)
            (listener as SocialKits.ShareCallback?)?.onShareError(errorResult)
        }
    }
}
