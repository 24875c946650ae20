package com.prilanor.android.social.wechat.login

import android.app.Activity
import android.util.Log
import app.social.login.LoginProvider
import com.prilanor.android.annotation.DoNotStrip
import com.prilanor.android.third.common.Config
import com.prilanor.android.third.common.PlatformConfig
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.prilanor.android.social.wechat.WechatCallbackActivity
import v4.AuthListener

/**
 * WeChat sign-in through the WeChat open SDK: it asks the WeChat app for an auth code, and the
 * answer comes back to WechatCallbackActivity, which tells the listener.
 */
@DoNotStrip
class WeChatLogin : LoginProvider() {

    companion object {
        /** The WeChat app id from the config, which the entry activity also needs. */
        @JvmStatic
        var appId: String = ""
            private set
    }

    override fun init(config: Config?) {
        appId = (config as? PlatformConfig)?.appId ?: ""
    }

    override fun login(activity: Activity, listener: AuthListener) {
        val api = WXAPIFactory.createWXAPI(activity, appId, true)
        api.registerApp(appId)
        // The listener waits in the entry activity for the WeChat app's answer.
        WechatCallbackActivity.authListener = listener
        val req = SendAuth.Req()
        req.scope = "snsapi_userinfo"
        req.state = System.currentTimeMillis().toString()
        if (!api.sendReq(req)) {
            Log.w("WeChatLogin", "the WeChat app did not take the sign-in request")
        }
    }
}
