/*
 * Maps each Platform to a ShareHandler class name and creates handlers lazily by reflection on
 * first use, caching them in platformProviders. A new handler is initialized with the Config that
 * configs yields for its class name, so configs must be set before a platform's first share. share
 * then waits for the entity to prepare its image file and calls the handler from that callback.
 */
package com.prilanor.android.social.share

import android.Manifest.permission
import androidx.annotation.RequiresPermission
import androidx.fragment.app.FragmentActivity
import com.prilanor.android.data.ValueCallback
import com.prilanor.android.social.ShareEntity
import com.prilanor.android.system.Platform
import com.prilanor.android.third.common.Config
import kotlin.jvm.JvmStatic
import v4.ShareListener

object ShareManager {

    @JvmField
    val platformClassNames = mutableMapOf<Platform, String>()
    @JvmField
    val platformProviders = mutableMapOf<Platform, ShareHandler>()
    /**
     * Read only when a handler is created, so changing it later leaves cached handlers with their
     * old config.
     */
    @JvmField
    var configs = arrayOf<Config>()

    fun getShareClassName(platform: Platform) = platformClassNames[platform]

    init {
        platformClassNames[Platform.Wechat] = "com.prilanor.android.social.wechat.share.WeChatShare"
        platformClassNames[Platform.WechatCircle] = "com.prilanor.android.social.wechat.share.WeChatCircleShare"
        platformClassNames[Platform.Snapchat] = "com.prilanor.android.social.snapchat.SnapChatShare"
        platformClassNames[Platform.KuaiShou] = "com.prilanor.android.social.kuaishou.share.KuaiShouShare"
        platformClassNames[Platform.TIKTOK] = "com.prilanor.android.social.douyin.DouYinShare"
        platformClassNames[Platform.TIKTOK_I18N] = "com.prilanor.android.social.tiktok.TikTok18nShare"
        // Both TikTok international platforms name the same class but are cached under separate
        // keys, so each gets its own instance.
        platformClassNames[Platform.TIKTOK_I18N_2] = "com.prilanor.android.social.tiktok.TikTok18nShare"
        platformClassNames[Platform.Sina] = "com.prilanor.android.social.sina.share.SinaShare"
        platformClassNames[Platform.QQ] = "com.prilanor.android.social.qq.share.QQShare"
        platformClassNames[Platform.QZone] = "com.prilanor.android.social.qq.share.QQZoneShare"
        platformClassNames[Platform.Facebook] = "com.prilanor.android.social.facebook.share.FacebookShare"
        platformClassNames[Platform.Instagram] = "com.prilanor.android.social.instagram.share.InstagramShare"
        platformClassNames[Platform.Twitter] = "com.prilanor.android.social.twitter.share.TwitterShare"
        platformClassNames[Platform.More] = "com.prilanor.android.social.common.share.MoreShare"
        platformClassNames[Platform.YouTube] = "com.prilanor.android.social.common.share.YouTubeShare"
        platformClassNames[Platform.WechatNative] = "com.prilanor.android.social.common.share.WechatFileShare"
        platformClassNames[Platform.Messenger] = "com.prilanor.android.social.common.share.MessengerShare"
        platformClassNames[Platform.Line] = "com.prilanor.android.social.common.share.LineShare"
        platformClassNames[Platform.WhatsApp] = "com.prilanor.android.social.common.share.WhatsAppShare"
    }

    @JvmStatic
    @RequiresPermission(permission.WRITE_EXTERNAL_STORAGE)
    fun share(platform: Platform, activity: FragmentActivity, entity: ShareEntity, shareListener: ShareListener?) {
        // A cached handler is reused. Otherwise the platform's class is loaded, checked to be a
        // ShareHandler, built with its no-argument constructor and initialized.
        val provider = if (platformProviders.keys.contains(platform)) {
            platformProviders[platform]
        } else {
            try {
                // A platform with no class name makes the !! throw. That, a missing class, a class
                // that is not a ShareHandler, or a failed construction is caught here and yields
                // null.
                val clz = Class.forName(platformClassNames[platform]!!)
                val st = clz.asSubclass(ShareHandler::class.java)
                val handler = st.newInstance()
                handler.init(Config.getConfig(platformClassNames[platform]!!, *configs))
                platformProviders[platform] = handler
                handler
            } catch (ex: Exception) {
                ex.printStackTrace()
                null
            }
        }
        // With no handler the call returns without notifying the listener. A failed creation is
        // not cached, so the next call tries again.
        if (provider == null) {
            return
        }
        entity.prepareImageFile(activity.applicationContext, object : ValueCallback<Boolean> {
            // The boolean is ignored: the share runs once preparation completes, even when it
            // reports false or null.
            override fun onComplete(value: Boolean?) {
                provider.share(activity, entity, shareListener)
            }
        })
    }
}
