/*
 * Opens the system chooser so one local image or video can be shared with any app. The file is
 * exposed through FileProvider with the authority packageName + ".provider", and the intent grants
 * read permission on that Uri. When both the video and image paths are empty, or no Uri is
 * produced, the listener gets a -1 error. Here the cast to ShareCallback is non-null, so a null
 * listener throws inside the try block. The catch block's safe cast then yields null, and no error
 * is reported.
 */
package com.prilanor.android.social.common.share

import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentActivity
import com.prilanor.android.annotation.DoNotStrip
import com.prilanor.android.common.social.SocialKits
import com.prilanor.android.social.ShareEntity
import com.prilanor.android.social.share.ShareHandler
import com.prilanor.android.third.common.Config
import v4.KwaiErrorResult
import v4.ShareListener
import java.io.File

@DoNotStrip
class MoreShare : ShareHandler {
    override fun init(config: Config) {

    }

    fun isSupportShare(activity: FragmentActivity): Boolean {
        return true
    }

    override fun share(activity: FragmentActivity, entity: ShareEntity, listener: ShareListener?) {
        try {
            val shareFile: String?
            if (TextUtils.isEmpty(entity.videoUri) && TextUtils.isEmpty(entity.imageUri)) {
                val errorResult = KwaiErrorResult(-1, "无分享文件")
                (listener as SocialKits.ShareCallback).onShareError(errorResult)
            } else {
                val noImage = TextUtils.isEmpty(entity.imageUri)
                shareFile = (if (noImage) {
                    entity.videoUri
                } else {
                    entity.imageUri
                })
                val intent = Intent(Intent.ACTION_SEND)
                intent.type = if (noImage) "video/*" else "image/*"
                // Assigning flags replaces any flags set earlier. The read-permission grant is
                // then added on top with addFlags.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                intent.addCategory(Intent.CATEGORY_DEFAULT)
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                // 通过FileProvider获取文件的临时访问Uri
                val attachedUri: Uri? = FileProvider.getUriForFile(activity, activity.applicationContext.packageName + ".provider", File(shareFile))
                // getUriForFile throws IllegalArgumentException when the file lies outside the
                // provider's configured paths. That case ends in the catch block, not in this else
                // branch.
                if (attachedUri != null) {
                    intent.putExtra(Intent.EXTRA_STREAM, attachedUri)
                    // The chooser lets the user pick the target app. Its title is the string
                    // passed here.
                    activity.startActivity(Intent.createChooser(intent, "分享到"))
                } else {
                    val errorResult = KwaiErrorResult(-1, "视频文件不存在")
                    (listener as SocialKits.ShareCallback).onShareError(errorResult)
                }
            }
        } catch (throwable: java.lang.Exception) {
            val errorResult = KwaiErrorResult(-1, throwable.localizedMessage)
            (listener as SocialKits.ShareCallback?)?.onShareError(errorResult)
        }
    }
}
