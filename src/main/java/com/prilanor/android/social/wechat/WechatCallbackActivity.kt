/*
 * Routes each WeChat SDK answer back to the waiting caller through two static listener slots in
 * the companion. WeChatLogin stores its listener there before it sends its request. onCreate
 * builds the API with WeChatLogin.appId and onNewIntent reuses it. Both hand it the intent, and
 * the API then calls onReq or onResp; an intent it cannot handle just closes the screen. onResp
 * reads only the slot that matches the answer type and maps the error code to complete, cancel or
 * error.
 */
package com.prilanor.android.social.wechat

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.prilanor.android.social.AuthInfo
import com.prilanor.android.social.wechat.login.WeChatLogin
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import v4.AuthListener
import v4.KwaiErrorResult
import v4.ShareListener

/**
 * Receives the WeChat app's answers (the app's PACKAGE.wxapi.WXEntryActivity extends it, the name
 * WeChat opens). A sign-in or share answer goes to the listener the sign-in or share left here; then the
 * activity closes.
 */
open class WechatCallbackActivity : Activity(), IWXAPIEventHandler {

    companion object {
        @JvmField
        var authListener: AuthListener? = null

        /** The listener of the share last sent to WeChat (WeChatShare, WeChatCircleShare). */
        @JvmField
        var wechatShareCallback: ShareListener? = null
    }

    private lateinit var api: IWXAPI

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        api = WXAPIFactory.createWXAPI(this, WeChatLogin.appId, false)
        if (!api.handleIntent(intent, this)) {
            finish()
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent keeps getIntent in step with the intent now being handled.
        setIntent(intent)
        if (!api.handleIntent(intent, this)) {
            finish()
        }
    }

    override fun onReq(req: BaseReq) {
        finish()
    }

    override fun onResp(resp: BaseResp) {
        if (resp is SendAuth.Resp) {
            val listener = authListener
            // The slot is cleared before notifying, so a duplicate answer finds null and notifies
            // no one.
            authListener = null
            when (resp.errCode) {
                BaseResp.ErrCode.ERR_OK -> listener?.onAuthComplete(AuthInfo().apply { code = resp.code ?: "" })
                BaseResp.ErrCode.ERR_USER_CANCEL -> listener?.onAuthCancel()
                else -> listener?.onAuthError(KwaiErrorResult(resp.errCode, resp.errStr))
            }
        } else if (resp is SendMessageToWX.Resp) {
            val listener = wechatShareCallback
            wechatShareCallback = null
            when (resp.errCode) {
                BaseResp.ErrCode.ERR_OK -> listener?.onShareComplete()
                BaseResp.ErrCode.ERR_USER_CANCEL -> listener?.onShareCancel()
                else -> listener?.onShareError(KwaiErrorResult(resp.errCode, resp.errStr))
            }
        }
        // Closes after every response, including answer types that match neither branch.
        finish()
    }
}
