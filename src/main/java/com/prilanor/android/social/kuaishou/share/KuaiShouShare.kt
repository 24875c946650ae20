/*
 * Shares a single video or picture through the Kwai open SDK. The first call builds and configures
 * a KwaiOpenAPI, registers KwaiAuthListener and marks KuaiShouSdkHolder initialized, so later
 * calls reuse that api. The listener is kept on the holder rather than passed with the request.
 * init does nothing, and isSupportShare always returns true.
 */
package com.prilanor.android.social.kuaishou.share

import androidx.annotation.Keep
import androidx.fragment.app.FragmentActivity
import app.social.kwai.KuaiShouSdkHolder
import app.social.kwai.KwaiAuthListener
import com.prilanor.android.social.ShareEntity
import com.prilanor.android.social.ShareType
import com.prilanor.android.social.share.ShareHandler
import com.prilanor.android.third.common.Config
import com.kwai.auth.KwaiAuthAPI
import com.kwai.opensdk.sdk.model.base.OpenSdkConfig
import com.kwai.opensdk.sdk.model.postshare.PostShareMediaInfo
import com.kwai.opensdk.sdk.model.postshare.SinglePictureEdit
import com.kwai.opensdk.sdk.model.postshare.SingleVideoEdit
import com.kwai.opensdk.sdk.openapi.KwaiOpenAPI
import v4.ShareListener

@Keep
class KuaiShouShare : ShareHandler {

    override fun init(config: Config) {
    }

    override fun share(activity: FragmentActivity, entity: ShareEntity, shareListener: ShareListener?) {
        // The listener is stored first, so it replaces the previous call's listener even when the
        // entity type is neither video nor photo.
        KuaiShouSdkHolder.shareListener = shareListener
        val app = activity.application
        if (!KuaiShouSdkHolder.initialized) {
            KwaiAuthAPI.init(app)
            KuaiShouSdkHolder.api = KwaiOpenAPI(app)
            val builder = OpenSdkConfig.Builder()
            // Sends the user to the app market when the app is missing or too old, and starts it
            // with new-task and clear-task flags. The SDK's default loading view is turned off.
            builder.setGoToMargetAppNotInstall(true)
            builder.setGoToMargetAppVersionNotSupport(true)
            builder.setSetNewTaskFlag(true)
            builder.setSetClearTaskFlag(true)
            builder.setShowDefaultLoading(false)
            KuaiShouSdkHolder.api.setOpenSdkConfig(builder.build())
            KuaiShouSdkHolder.api.addKwaiAPIEventListerer(KwaiAuthListener)
            KuaiShouSdkHolder.initialized = true
        }
        // Any other type falls to the empty branch, so nothing is sent and the stored listener
        // gets no callback.
        when (entity.type) {
            ShareType.Video -> {
                val req = SingleVideoEdit.Req()
                req.sessionId =  KuaiShouSdkHolder.api.openAPISessionId
                // Each request carries the shared session id, a transaction name for its edit
                // kind, the holder's platform list and exactly one media asset.
                req.transaction =  "SingleVideoEdit"
                req.setPlatformArray(KuaiShouSdkHolder.platformArray)
                val mediaInfo = PostShareMediaInfo()
                mediaInfo.mMultiMediaAssets = arrayListOf(entity.videoUri)
                req.mediaInfo = mediaInfo
                KuaiShouSdkHolder.api.sendReq(req, activity)
            }
            ShareType.Photo -> {
                val req = SinglePictureEdit.Req()
                req.sessionId =  KuaiShouSdkHolder.api.openAPISessionId
                req.transaction =  "SinglePictureEdit"
                req.setPlatformArray(KuaiShouSdkHolder.platformArray)
                val mediaInfo = PostShareMediaInfo()
                mediaInfo.mMultiMediaAssets = arrayListOf(entity.imageUri)
                req.mediaInfo = mediaInfo
                KuaiShouSdkHolder.api.sendReq(req, activity)
            }
            else -> {}
        }
    }

    fun isSupportShare(activity: FragmentActivity): Boolean {
        return true
    }
}
