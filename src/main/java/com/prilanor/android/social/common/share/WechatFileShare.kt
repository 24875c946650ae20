package com.prilanor.android.social.common.share

import android.content.Intent
import android.net.Uri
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
class WechatFileShare : ShareHandler {
    override fun init(config: Config) {

    }

    fun isSupportShare(activity: FragmentActivity): Boolean {
        return true
    }

    override fun share(activity: FragmentActivity, entity: ShareEntity, listener: ShareListener?) {
        val platform = Platform.Wechat
        try {
            val intent = Intent(Intent.ACTION_SEND)
            // The Uri stays null unless one of the branches below fills it, and null is what
            // selects the error path.
            var uri: Uri? = null
            if (!TextUtils.isEmpty(entity.getImageFile())) {
                intent.type = "image/*"
                uri = FileUriHelper.getFileUri(activity.applicationContext, entity.getImageFile())
            } else if (FileKits.arePathsValid(entity.videoUri)) {
                intent.type = "video/*"
                uri = FileUriHelper.getFileUri(activity.applicationContext, entity.videoUri)
            }

            if (uri != null) {
                intent.putExtra(Intent.EXTRA_STREAM, uri)
                // This flag grants the receiving activity read access to the attached Uri.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                intent.setPackage(platform.packageName)
                // setClassName targets one named WeChat activity. If that class is missing,
                // startActivity throws and the catch block reports it.
                intent.setClassName(
                    platform.packageName,
                    platform.packageName + ".ui.tools.ShareImgUI"
                )
                activity.startActivity(intent)
            } else {
                // This branch casts without a null check, unlike the catch block, so a null
                // listener throws here and the exception ends in the catch below.
                val errorResult = KwaiErrorResult(-1, "分享文件数据不存在")
                (listener as SocialKits.ShareCallback).onShareError(errorResult)
            }
        } catch (throwable: java.lang.Exception) {
            val errorResult = KwaiErrorResult(-1, throwable.localizedMessage)
            (listener as SocialKits.ShareCallback?)?.onShareError(errorResult)
        }
    }
}
