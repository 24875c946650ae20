/*
 * Shares an entity's video or image through DouYinSdkHelper.share, picking the kind by which URI
 * is filled. Every failure it catches goes to the listener's onShareError. init passes the config
 * through, and isSupportShare checks the regular and lite helpers of the activity's open API
 * object.
 */
package com.prilanor.android.social.douyin

import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import app.douyin.DouYinOpenApiImpl
import com.prilanor.android.annotation.DoNotStrip
import com.prilanor.android.social.ShareEntity
import com.prilanor.android.social.share.ShareHandler
import com.prilanor.android.third.common.Config
import sdkconfig.ProviderLocator
import v4.KwaiErrorResult
import v4.ShareListener
import douyin.DouYinSdkHelper

@DoNotStrip
class DouYinShare : ShareHandler {

    override fun init(config: Config) {
        DouYinSdkHelper.initConfig(config)
    }

    override fun share(activity: FragmentActivity, entity: ShareEntity, shareListener: ShareListener?) {
        try {
            // Video wins when both URIs are set. An entity with both videoUri and imageUri is
            // shared as kind 0 with only the video, and the image is ignored.
            if (!TextUtils.isEmpty(entity.videoUri)) {
                // video
                DouYinSdkHelper.share(activity, 0, shareListener, entity.hashTagList, entity.title, arrayListOf(entity.videoUri))
            } else if (!TextUtils.isEmpty(entity.imageUri)) {
                // image
                DouYinSdkHelper.share(activity, 1, shareListener, entity.hashTagList, entity.title, arrayListOf(entity.imageUri))
            } else {
                // When neither URI is set, error code 0 is reported and nothing is sent.
                shareListener?.onShareError(KwaiErrorResult(0, "unknow fail type"))
            }
        } catch (ex: Exception) {
            // Any exception thrown while sharing becomes error code -1 carrying its message.
            shareListener?.onShareError(KwaiErrorResult(-1, ex.localizedMessage))
        }
    }

    fun isSupportShare(activity: FragmentActivity): Boolean {
        val openApiImpl = ProviderLocator.getAuthApi(activity) as DouYinOpenApiImpl
        return openApiImpl.checkHelper.isAppSupportShare() || openApiImpl.liteCheckHelper.isAppSupportShare()
    }
}
