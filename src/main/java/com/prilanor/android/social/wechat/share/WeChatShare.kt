/*
 * Shares text, links, photos, videos or mini programs into a WeChat chat through the WeChat
 * OpenSDK, and reports failures to the optional ShareListener. init passes the Config to
 * InterceptorChain, and each share call creates its API object from a new InterceptorChain. share
 * either builds a media object, which is wrapped with an optional size-limited thumbnail into a
 * SendMessageToWX request, or, for a mini program marked as launcher, builds a WXLaunchMiniProgram
 * request directly. Both paths end at the same checkArgs and sendReq step. The listener is kept in
 * the static field WechatCallbackActivity.wechatShareCallback just before sending, so a later
 * share replaces it.
 */
package com.prilanor.android.social.wechat.share

import android.text.TextUtils

import androidx.fragment.app.FragmentActivity

import app.file.FileKits

import wechat.IndicatorPageListener
import wechat.InterceptorChain

import com.prilanor.android.annotation.DoNotStrip
import com.prilanor.android.social.ShareEntity
import com.prilanor.android.social.ShareType
import com.prilanor.android.social.share.ShareHandler
import com.prilanor.android.social.wechat.WechatCallbackActivity
import com.prilanor.android.third.common.Config
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject
import com.tencent.mm.opensdk.modelmsg.WXTextObject
import com.tencent.mm.opensdk.modelmsg.WXVideoFileObject
import com.tencent.mm.opensdk.modelmsg.WXVideoObject
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject

import app.imagetool.DebugFlags

import java.io.File
import java.io.FileInputStream

import v4.KwaiErrorResult
import v4.ShareListener

@DoNotStrip
class WeChatShare : ShareHandler {
    /**
     * Registers the config with InterceptorChain, which share then uses to create the API object.
     */
    override fun init(config: Config) {
        InterceptorChain.register(config)
    }

    override fun share(activity: FragmentActivity, entity: ShareEntity, listener: ShareListener?) {
        try {
            val api = InterceptorChain().createApi(activity)
            // If WeChat is not installed, the listener gets code -1 and nothing is sent.
            if (!api.isWXAppInstalled) {
                //提醒用户没有按照微信
                listener?.onShareError(KwaiErrorResult(-1, "请下载最新版微信"))
            } else {
                // req stays null unless a mini-program launch request or a message request is
                // built; a null req ends in the code -1 parameter error at the final check.
                var req: BaseReq? = null
                val wxmsg = WXMediaMessage()
                var msgObject: WXMediaMessage.IMediaObject? = null
                // Assigned only when a thumbnail is attached, and read only inside that same
                // block.
                val msgLimitKb: Int
                // A type outside these five branches sets neither msgObject nor req, so it falls
                // through to the final check and is reported with code -1.
                if (entity.type == ShareType.Text) {
                    val textObj = WXTextObject()
                    textObj.text = entity.content
                    msgObject = textObj
                } else if (entity.type == ShareType.Link) {
                    val webpageObject = WXWebpageObject()
                    webpageObject.webpageUrl = entity.webUrl
                    msgObject = webpageObject
                } else if (entity.type == ShareType.Photo) {
                    if (TextUtils.isEmpty(entity.imageFile)) {
                        listener?.onShareError(KwaiErrorResult(-2, "图片文件不存在"))
                        return
                    } else {
                        val image = WXImageObject()
                        image.imagePath =
                            IndicatorPageListener.resolveUri(activity.applicationContext, entity.imageFile).toString()
                        msgObject = image
                    }
                } else if (entity.type == ShareType.Video) {
                    if (entity.videoUri.startsWith("http://") || entity.videoUri.startsWith("https://")) {
                        val video = WXVideoObject()
                        // A remote video URL is passed through resolveUri before use, while a
                        // local file below uses videoUri unchanged.
                        video.videoUrl =
                            IndicatorPageListener.resolveUri(activity.applicationContext, entity.videoUri).toString()
                        msgObject = video
                    } else if (FileKits.arePathsValid(entity.videoUri)) {
                        val video = WXVideoFileObject()
                        video.filePath = entity.videoUri
                        msgObject = video
                    } else {
                        listener?.onShareError(KwaiErrorResult(-2, "视频文件不存在"))
                        return
                    }
                } else if (entity.type == ShareType.Program) {
                    if (entity.miniProgram != null) {
                        // launcher chooses between a launch request, which is sent without any
                        // message or thumbnail, and a mini-program object that is shared inside a
                        // chat message.
                        if (entity.miniProgram!!.launcher) {
                            val launcherMiniProgramReq = WXLaunchMiniProgram.Req()
                            // status "1" maps to type 1, "2" maps to type 2, and any other value,
                            // null included, maps to 0.
                            if (entity.miniProgram!!.status == "1") {
                                launcherMiniProgramReq.miniprogramType = 1
                            } else if (entity.miniProgram!!.status == "2") {
                                launcherMiniProgramReq.miniprogramType = 2
                            } else {
                                launcherMiniProgramReq.miniprogramType = 0
                            }
                            launcherMiniProgramReq.path = entity.miniProgram!!.pagepath
                            launcherMiniProgramReq.userName = entity.miniProgram!!.username
                            req = launcherMiniProgramReq
                        } else {
                            val miniProgram = WXMiniProgramObject()
                            if (entity.miniProgram!!.status == "1") {
                                miniProgram.miniprogramType = 1
                            } else if (entity.miniProgram!!.status == "2") {
                                miniProgram.miniprogramType = 2
                            } else {
                                miniProgram.miniprogramType = 0
                            }
                            miniProgram.path = entity.miniProgram!!.pagepath
                            miniProgram.userName = entity.miniProgram!!.username
                            miniProgram.webpageUrl = entity.miniProgram!!.webpage
                            msgObject = miniProgram
                        }
                    } else {
                        listener?.onShareError(KwaiErrorResult(-1, "小程序分享参数错误"))
                    }
                }
                // The launcher case reaches here with msgObject null, so it skips message building
                // and req remains the launch request.
                if (msgObject != null) {
                    // The check is on imageFile, yet the file sized, compressed and read as the
                    // thumbnail is maskImageFile.
                    if (!TextUtils.isEmpty(entity.imageFile)) {
                        var maskImageFile = entity.maskImageFile
                        // Mini-program cards allow 128 KB, a threshold of 128 * 1024 = 131072
                        // bytes; every other type uses 30 * 1024 = 30720 bytes.
                        msgLimitKb = if (entity.type == ShareType.Program) 128 else 30
                        // 缩略图超出大小限制时先压缩到临时文件
                        if (FileKits.getFilesSize(maskImageFile) >= msgLimitKb * 1024) {
                            val dest = File(maskImageFile)
                            // The compressed thumbnail is written next to the original as
                            // temp_<name>, so /x/a.jpg becomes /x/temp_a.jpg, and maskImageFile is
                            // switched to it.
                            val thumbFile = File(dest.parent, "temp_${dest.name}")
                            DebugFlags.compressImageToFile(maskImageFile, 150, msgLimitKb,
                                            thumbFile.absolutePath)
                            maskImageFile = thumbFile.absolutePath
                        }
                        // Checked after any compression, so a missing result file is reported as
                        // code -1 before any read.
                        if (!FileKits.arePathsValid(maskImageFile)) {
                            listener?.onShareError(KwaiErrorResult(-1, "缩略图异常"))
                            return
                        }
                        wxmsg.thumbData = FileKits.readStreamToBytes(FileInputStream(maskImageFile))
                    }

                    wxmsg.mediaObject = msgObject
                    wxmsg.title = entity.title
                    wxmsg.description = entity.content
                    val msgReq = SendMessageToWX.Req().apply {
                        // The current time in milliseconds serves as the transaction id.
                        transaction = System.currentTimeMillis().toString()
                        message = wxmsg
                        // WXSceneSession sends into a chat rather than to the timeline.
                        scene = SendMessageToWX.Req.WXSceneSession
                    }
                    req = msgReq
                }
                // Both request kinds pass through checkArgs; a failed check or a null req gives
                // code -1 and nothing is sent.
                if (req != null && req.checkArgs()) {
                    // Stored just before sendReq, overwriting the listener of any earlier share.
                    WechatCallbackActivity.wechatShareCallback = listener
                    api.sendReq(req)
                } else {
                    listener?.onShareError(KwaiErrorResult(-1, "分享参数错误"))
                }
            }
        } catch (e: Exception) {
            // Any exception, such as a failed thumbnail read, is reported as code -1 with its
            // localized message.
            listener?.onShareError(KwaiErrorResult(-1, e.localizedMessage))
        }
    }

    /**
     * Always returns true, whatever the activity.
     */
    fun isSupportShare(activity: FragmentActivity): Boolean {
        return true
    }

}
