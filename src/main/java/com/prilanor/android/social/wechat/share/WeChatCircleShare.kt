/*
 * Shares text, a link, a photo or a video to the WeChat timeline through the WeChat OpenSDK, and
 * reports failures to the optional ShareListener instead of throwing. init hands the Config to
 * InterceptorChain, and share later builds its API object through a new InterceptorChain. share
 * picks a media object by entity type, can attach a size-limited thumbnail, wraps both in a
 * WXMediaMessage and sends a SendMessageToWX request. Just before sending, the listener is stored
 * in the static field WechatCallbackActivity.wechatShareCallback, which is shared state that each
 * later share overwrites.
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
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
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
class WeChatCircleShare : ShareHandler {
    /**
     * Registers the config with InterceptorChain, which share then uses to create its API object.
     */
    override fun init(config: Config) {
        InterceptorChain.register(config)
    }

    override fun share(activity: FragmentActivity, entity: ShareEntity, listener: ShareListener?) {
        try {
            val api = InterceptorChain().createApi(activity)
            // A new API object is built on every call; if WeChat is not installed, the listener
            // gets code -1 and nothing is sent.
            if (!api.isWXAppInstalled) {
                //提醒用户没有按照微信
                listener?.onShareError(KwaiErrorResult(-1, "请下载最新版微信"))
            } else {
                var msg: WXMediaMessage? = null
                var msgObject: WXMediaMessage.IMediaObject? = null
                val wxmsg = WXMediaMessage()
                // Each branch sets msgObject. Photo and Video return early with code -2 when their
                // file is missing, and any other type, Program included, returns with code -1.
                if (entity.type == ShareType.Text) {
                    val obj = WXTextObject()
                    obj.text = entity.content
                    msgObject = obj
                } else if (entity.type == ShareType.Link) {
                    val webpage = WXWebpageObject()
                    webpage.webpageUrl = entity.webUrl
                    msgObject = webpage
                } else if (entity.type == ShareType.Photo) {
                    if (TextUtils.isEmpty(entity.imageFile)) {
                        listener?.onShareError(KwaiErrorResult(-2, "图片文件不存在"))
                        return
                    } else {
                        val image = WXImageObject()
                        // The stored path is the string form of what resolveUri returns for the
                        // file, not the raw imageFile value.
                        image.imagePath =
                            IndicatorPageListener.resolveUri(activity.applicationContext, entity.imageFile).toString()
                        msgObject = image
                    }
                } else if (entity.type == ShareType.Video) {
                    // Only an http or https prefix counts as remote; anything else must pass
                    // FileKits.arePathsValid to be shared as a local file, whose path is then
                    // resolved like a photo.
                    if (entity.videoUri.startsWith("http://") || entity.videoUri.startsWith("https://")) {
                        val video = WXVideoObject()
                        video.videoUrl = entity.videoUri
                        msgObject = video
                    } else if (FileKits.arePathsValid(entity.videoUri)) {
                        val video = WXVideoFileObject()
                        video.filePath =
                            IndicatorPageListener.resolveUri(activity.applicationContext, entity.videoUri).toString()
                        msgObject = video
                    } else {
                        listener?.onShareError(KwaiErrorResult(-2, "视频文件不存在"))
                        return
                    }
                } else {
                    listener?.onShareError(KwaiErrorResult(-1, "不支持分享方式"))
                    return
                }
                if (msgObject != null) {
                    val msgLimitKb: Int
                    // The limit is in kilobytes; at 30 the compression threshold is 30 * 1024 =
                    // 30720 bytes, so a thumbnail of exactly 30720 bytes is already compressed.
                    msgLimitKb = if (entity.type == ShareType.Program) 128 else 30
                    // A thumbnail is attached only when imageFile is set, but the file that is
                    // sized, compressed and read is maskImageFile.
                    if (!TextUtils.isEmpty(entity.imageFile)) {
                        var maskImageFile = entity.maskImageFile
                        // 缩略图超出大小限制时先压缩到临时文件
                        if (FileKits.getFilesSize(maskImageFile) >= msgLimitKb * 1024) {
                            val dest = File(maskImageFile)
                            // The compressed copy is written beside the source as temp_<name>, so
                            // /x/a.jpg becomes /x/temp_a.jpg, and maskImageFile then points at it.
                            val target = File(dest.parent, "temp_${dest.name}")
                            DebugFlags.compressImageToFile(
                                maskImageFile,
                                150,
                                msgLimitKb,
                                target.absolutePath
                            )
                            maskImageFile = target.absolutePath
                        }
                        // Checked after any compression, so a missing result file is reported as
                        // code -1 before any bytes are read.
                        if (!FileKits.arePathsValid(maskImageFile)) {
                            listener?.onShareError(KwaiErrorResult(-1, "缩略图文件异常"))
                            return
                        }
                        wxmsg.thumbData = FileKits.readStreamToBytes(FileInputStream(maskImageFile))
                    }
                    wxmsg.mediaObject = msgObject
                    wxmsg.title = entity.title
                    wxmsg.description = entity.content
                    msg = wxmsg
                }
                if (msg != null) {
                    val req = SendMessageToWX.Req().apply {
                        // The current time in milliseconds serves as the transaction id of this
                        // request.
                        transaction = System.currentTimeMillis().toString()
                        message = msg
                        // WXSceneTimeline posts to the timeline rather than into a chat.
                        scene = SendMessageToWX.Req.WXSceneTimeline
                    }
                    // checkArgs is the SDK's own validation; on failure nothing is sent and the
                    // listener gets code -1.
                    if (req.checkArgs()) {
                        // Stored before sendReq, replacing the listener of any earlier share in
                        // this static field.
                        WechatCallbackActivity.wechatShareCallback = listener
                        api.sendReq(req)
                    } else {
                        listener?.onShareError(KwaiErrorResult(-1, "分享参数错误"))
                    }
                } else {
                    listener?.onShareError(KwaiErrorResult(-1, "不支持分享类型"))
                }
            }
        } catch (e: Exception) {
            // Any exception from building or sending, such as a failed thumbnail read, is reported
            // as code -1 with its localized message.
            listener?.onShareError(KwaiErrorResult(-1, e.localizedMessage))
        }
    }

    /**
     * Always returns true; the activity is not consulted.
     */
    fun isSupportShare(activity: FragmentActivity): Boolean {
        return true
    }

}
