/*
 * Shares one local video to Line by building an ACTION_SEND_MULTIPLE intent aimed at Line's
 * chat-selection activity. share checks the video path, turns it into a Uri through FileUriHelper,
 * then starts the activity for a result. Any exception along the way becomes a KwaiErrorResult
 * with code -1 for the listener. init does nothing and isSupportShare always returns true.
 */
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

@DoNotStrip
class LineShare : ShareHandler {

    override fun init(config: Config) {

    }

    fun isSupportShare(activity: FragmentActivity): Boolean {
        return true
    }

    override fun share(activity: FragmentActivity, entity: ShareEntity, listener: ShareListener?) {
        try {
            val platform = Platform.Line
            // 分享到Line，通过 ACTION_SEND_MULTIPLE
            val intent = Intent(Intent.ACTION_SEND_MULTIPLE)
            // 设置分享文件mime类型为视频
            intent.type  = "video/*"
            // The video path is checked first; on failure the listener gets an error and no intent
            // is sent. A listener that is not a SocialKits.ShareCallback makes the cast
            // throw.
            if (FileKits.arePathsValid(entity.videoUri)) {
                // The path is turned into a Uri that the receiving app is given under
                // EXTRA_STREAM.
                intent.putExtra(Intent.EXTRA_STREAM, FileUriHelper.getFileUri(activity.applicationContext, entity.videoUri))
            } else {
                val errorResult = KwaiErrorResult(-1, "视频文件不存在")
                (listener as SocialKits.ShareCallback?)?.onShareError(errorResult)
                return

            }

            intent.setPackage(platform.packageName)
            // 跳转到Line选择发送好友的页面，才能发送给好友
            intent.setClassName(
                platform.packageName,
                platform.packageName + ".activity.selectchat.SelectChatActivity"
            )
            // 调用分享
            activity.startActivityForResult(intent, 1)
        } catch (throwable: java.lang.Exception) {
            // Every failure uses code -1, so a listener can tell failures apart only by their
            // message.
            val errorResult = KwaiErrorResult(-1, throwable.localizedMessage)
            (listener as SocialKits.ShareCallback?)?.onShareError(errorResult)
        }
    }
}
