/*
 * Shares to WhatsApp in one of three ways, picked by entity.type. A Link sends the web URL as
 * plain text with no file check. A Video or Photo attaches the matching path as a Uri once
 * FileKits.arePathsValid accepts it, and sets the MIME type to match. Any other type leaves the
 * path null and falls into the error branch, which passes a -1 result to the listener, as any
 * exception does. Both successful branches restrict the intent to WhatsApp's package and start it
 * for a result with request code 1.
 */
package com.prilanor.android.social.common.share

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.prilanor.android.annotation.DoNotStrip
import com.prilanor.android.common.social.SocialKits
import com.prilanor.android.social.ShareEntity
import com.prilanor.android.social.ShareType
import com.prilanor.android.social.share.ShareHandler
import com.prilanor.android.system.Platform
import com.prilanor.android.third.common.Config
import app.file.FileKits
import file.utils.FileUriHelper
import v4.KwaiErrorResult
import v4.ShareListener

@DoNotStrip
class WhatsAppShare : ShareHandler {

    override fun init(config: Config) {

    }

    fun isSupportShare(activity: FragmentActivity): Boolean {
        return true
    }

    override fun share(activity: FragmentActivity, entity: ShareEntity, listener: ShareListener?) {
        val platform = Platform.WhatsApp
        try {
            val intent = Intent(Intent.ACTION_SEND)
            if (entity.type == ShareType.Link) {
                intent.type = "text/plain"
                intent.putExtra(Intent.EXTRA_TITLE, entity.title)
                // For links the text extra is entity.webUrl. For files it is entity.content.
                intent.putExtra(Intent.EXTRA_TEXT, entity.webUrl)
                intent.setPackage(platform.packageName)
                activity.startActivityForResult(intent,1)
            } else {
                val path = if (entity.type == ShareType.Video) {
                    intent.type = "video/*"
                    entity.videoUri
                } else if (entity.type == ShareType.Photo) {
                    intent.type = "image/*"
                    entity.imageUri
                } else null
                // The null check short-circuits, so arePathsValid runs only for Video or Photo.
                if (path != null && FileKits.arePathsValid(path)) {
                    val uri = FileUriHelper.getFileUri(activity.applicationContext, path)
                    intent.putExtra(Intent.EXTRA_STREAM, uri)
                    intent.putExtra(Intent.EXTRA_TITLE, entity.title)
                    intent.putExtra(Intent.EXTRA_TEXT, entity.content)
                    intent.setPackage(platform.packageName)
                    activity.startActivityForResult(intent,1)
                } else {
                    // An unsupported type and a rejected path both end here with the same message.
                    val errorResult = KwaiErrorResult(-1, "the file does not exist")
                    (listener as SocialKits.ShareCallback).onShareError(errorResult)
                }
            }
        } catch (throwable: java.lang.Exception) {
            val errorResult = KwaiErrorResult(-1, throwable.localizedMessage)
            (listener as SocialKits.ShareCallback?)?.onShareError(errorResult)
        }
    }
}
